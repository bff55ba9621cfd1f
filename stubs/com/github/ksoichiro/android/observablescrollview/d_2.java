// Stand-in for ObservableScrollView's scroll callbacks (obfuscated as
// com.github.ksoichiro.android.observablescrollview.d_2).
package com.github.ksoichiro.android.observablescrollview;

public interface d_2 {
    /** onScrollChanged: the scroll offset, whether it is the first move of a touch, whether a finger is down */
    void a(int scrollY, boolean firstScroll, boolean dragging);

    /** onUpOrCancelMotionEvent: the direction of the gesture that ended, e.b (up) or e.c (down), or 0 (stop) */
    void b(int scrollState);
}
