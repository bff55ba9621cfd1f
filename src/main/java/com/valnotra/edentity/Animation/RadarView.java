package com.valnotra.edentity.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar screen: a beam with a fading trail turns round the centre, over concentric rings when
 * setShowCircles(true). The beam turns only while animationRunnable is posted on handler (the
 * share screen posts it when a scan starts and removes it when the card is sent).
 */
public class RadarView extends View {
    private static final int FRAME_MS = 20;
    private static final float DEGREES_PER_FRAME = 3f;
    private static final int RINGS = 4;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            angle = (angle + DEGREES_PER_FRAME) % 360f;
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix rotation = new Matrix();
    private float angle;
    private boolean showCircles;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.rgb(0x2E, 0xB8, 0x72);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setColor(color);
        ringPaint.setAlpha(120);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(color);
        beamPaint.setStyle(Paint.Style.FILL);
    }

    public void setShowCircles(boolean show) {
        showCircles = show;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = linePaint.getColor();
        // Transparent behind the beam, growing to the beam's colour at the beam (angle 0).
        beamPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[] {Color.TRANSPARENT, Color.TRANSPARENT, (color & 0x00FFFFFF) | 0x99000000},
                new float[] {0f, 0.75f, 1f}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        if (showCircles) {
            for (int i = 1; i <= RINGS; i++) {
                canvas.drawCircle(cx, cy, radius * i / RINGS, ringPaint);
            }
        }
        rotation.setRotate(angle, cx, cy);
        if (beamPaint.getShader() != null) {
            beamPaint.getShader().setLocalMatrix(rotation);
        }
        canvas.drawCircle(cx, cy, radius, beamPaint);
        double radians = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(radians)),
                cy + (float) (radius * Math.sin(radians)), linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }
}
