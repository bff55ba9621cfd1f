package com.valnotra.edentity.Misc;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that calls onSwipe() when the finger flings across the view in any direction
 * (far and fast enough to be a swipe, not a tap or a slow drag).
 */
public class SwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true; // needed to receive the rest of the gesture
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || end == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                float distance = horizontal ? Math.abs(dx) : Math.abs(dy);
                float velocity = horizontal ? Math.abs(velocityX) : Math.abs(velocityY);
                if (distance > SWIPE_DISTANCE && velocity > SWIPE_VELOCITY) {
                    onSwipe();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Called once per swipe; does nothing unless overridden. */
    public void onSwipe() {
    }
}
