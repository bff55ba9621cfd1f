// Stand-in for the RippleBackground library view: a RelativeLayout with ripple circles centred
// behind its children and an AnimatorSet that grows and fades them in turn, over and over. The app
// shows the circles, starts b and sets a itself.
package com.skyfishjy.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 6;
    private static final long DURATION_MS = 3000;
    private static final float RADIUS_DP = 64;
    private static final float MAX_SCALE = 6f;

    /** Whether the ripple animation is running. */
    public boolean a;
    /** The ripple animation. */
    public AnimatorSet b;
    /** The ripple circles. */
    public ArrayList<e> c = new ArrayList<>();

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF0099CC);
        int size = (int) (2 * RADIUS_DP * getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            e ripple = new e(context, paint);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, params);
            c.add(ripple);
            long delay = i * DURATION_MS / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, MAX_SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, MAX_SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        b = new AnimatorSet();
        b.setInterpolator(new AccelerateDecelerateInterpolator());
        b.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }
}
