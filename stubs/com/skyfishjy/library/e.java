// Stand-in for RippleBackground's ripple circle view (obfuscated as com.skyfishjy.library.e): a
// filled circle that the ripple animations scale and fade. Hidden until the ripple starts.
package com.skyfishjy.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class e extends View {
    private final Paint paint;

    e(Context context, Paint paint) {
        super(context);
        this.paint = paint;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
