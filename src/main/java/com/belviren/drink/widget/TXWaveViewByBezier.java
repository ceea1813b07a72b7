/*
 * Draws a looping filled wave. setWaveType picks the colour, height, offset and cycle time.
 * startAnimation drives phase from 0 to 1 over and over, and each frame onDraw rebuilds one path
 * from phase plus the type's offset. Nothing moves until a caller runs startAnimation. Detaching
 * cancels the animator, and a later start replaces it.
 */
package com.belviren.drink.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A filled water wave made of quadratic Bezier curves: the wave line runs through the middle of the
 * view and everything below it is filled. Type 0 is the deeper, higher and faster front wave; type
 * 1 is the paler back wave, half a wavelength behind.
 */
public class TXWaveViewByBezier extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * A fraction of the view height. onDraw doubles it into the control-point offset, and a
     * quadratic curve reaches half of that offset. So with h = 100 and 0.25, a is 50 and the crest
     * sits 25 px above the middle.
     */
    private float amplitude = 0.25f;
    private float phase;
    private float start;
    /**
     * This is read only when startAnimation builds the animator, so changing the type while the
     * wave runs keeps the old speed until the next start.
     */
    private long duration = 2000;
    private ValueAnimator animator;

    public TXWaveViewByBezier(Context context) {
        this(context, null);
    }

    public TXWaveViewByBezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveType(0);
    }

    public void setWaveType(int type) {
        paint.setColor(type == 0 ? 0xff4fc3f7 : 0x8081d4fa);
        amplitude = type == 0 ? 0.25f : 0.18f;
        start = type == 0 ? 0f : 0.5f;
        duration = type == 0 ? 2000 : 2800;
        invalidate();
    }

    public void startAnimation() {
        // Cancelling the previous animator stops two listeners from fighting over phase.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), mid = h / 2, a = h * amplitude * 2;
        // With zero width the loop below would never move x forward, so nothing is drawn.
        if (w == 0) {
            return;
        }
        // The start point lies between -w and 0, so the left edge is always covered. Example: w =
        // 400, phase 0.75, start 0.5 gives 1.25 % 1 = 0.25, so x = -400 + 100 = -300.
        float x = -w + ((phase + start) % 1f) * w;
        path.reset();
        path.moveTo(x, mid);
        // Each pass adds one full wavelength of width w, a crest and then a trough. Starting at
        // -300 with w = 400, x becomes 100 and then 500, so two passes reach past the right edge.
        while (x < w) {
            path.rQuadTo(w / 4, -a, w / 2, 0);
            path.rQuadTo(w / 4, a, w / 2, 0);
            x += w;
        }
        // These lines drop to the bottom and run back to the start, so the area under the wave
        // line is filled.
        path.lineTo(x, h);
        path.lineTo(-w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
