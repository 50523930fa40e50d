/*
 * Draws a light-gray full ring with a red arc on top that starts at twelve o'clock and sweeps
 * clockwise by progress percent. setProgressNum animates progress from 0 to a target through
 * BarAnimation, setProgress jumps straight to a value, and setIsDraw hides or shows the arc.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A ring that fills up over a countdown, used as the splash skip button.
 */
public class CircleBarView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float startProgress;
    private float targetProgress;
    private boolean isDraw = true;
    /**
     * The running countdown, set by setProgressNum.
     */
    public Animation anim;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke converted to pixels; at density 2 it is 6 px.
        float width = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(width);
        bgPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(Color.RED);
        anim = new BarAnimation();
    }

    /**
     * Fills the ring from 0 to progress (percent) in time ms.
     */
    public void setProgressNum(float progress, int time) {
        // Every countdown restarts from an empty ring, whatever progress was drawn before.
        startProgress = 0;
        targetProgress = progress;
        anim.setDuration(time);
        startAnimation(anim);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outer edge of the stroke inside the view, so it
        // is not clipped.
        float inset = bgPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        if (isDraw) {
            // A start angle of -90 is the top; the sweep scales percent to degrees, so progress 25
            // draws 90 degrees.
            canvas.drawArc(rect, -90, 360 * progress / 100, false, progressPaint);
        }
    }

    private class BarAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear between start and target: with a target of 80, an interpolated time of 0.5
            // gives 40.
            progress = startProgress + (targetProgress - startProgress) * interpolatedTime;
            invalidate();
        }
    }
}
