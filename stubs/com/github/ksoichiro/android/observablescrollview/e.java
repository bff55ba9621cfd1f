// Stand-in for ObservableScrollView's ScrollState (obfuscated as
// com.github.ksoichiro.android.observablescrollview.e), as int constants; 0 is STOP.
package com.github.ksoichiro.android.observablescrollview;

public final class e {
    /** UP: the content moved up (the offset grew) */
    public static final int b = 1;
    /** DOWN: the content moved down (the offset shrank) */
    public static final int c = 2;
}
