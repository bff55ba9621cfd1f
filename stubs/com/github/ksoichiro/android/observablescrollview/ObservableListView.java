// Stand-in for ObservableScrollView's ObservableListView: a ListView that reports its scroll
// offset and the direction of each finished gesture to the callbacks in field a.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ObservableListView extends ListView {
    /** The scroll callbacks, or null. */
    public d_2 a;

    private int scrollY;
    private int downScrollY;
    private boolean dragging;
    private boolean firstScroll;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
                onScrollChanged();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                downScrollY = scrollY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (a != null) {
                    a.b(scrollY > downScrollY ? e.b : scrollY < downScrollY ? e.c : 0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void onScrollChanged() {
        if (a == null || getChildCount() == 0) {
            return;
        }
        // Offset of the first visible row, taking the rows above it to be as tall as it is
        View first = getChildAt(0);
        scrollY = getFirstVisiblePosition() * first.getHeight() - first.getTop();
        a.a(scrollY, firstScroll, dragging);
        firstScroll = false;
    }
}
