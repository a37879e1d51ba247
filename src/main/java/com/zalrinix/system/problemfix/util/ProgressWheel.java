/*
 * Draws a full rim and, over it, a bar arc from the top running clockwise, with the arc length
 * counted in degrees. incrementProgress may run on any thread: it only writes the volatile count
 * and calls postInvalidate, which hands the redraw to the UI thread, where onDraw reads the count.
 */
package com.zalrinix.system.problemfix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel whose arc grows one degree per incrementProgress(); safe to call from a worker thread.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Arc length in degrees, 0 to 360; volatile so a count written by a worker thread is seen by
     * onDraw on the UI thread.
     */
    private volatile int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: at density 2 both strokes are 16 px wide.
        float width = 8 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(0x00, 0x96, 0x88));
    }

    public void incrementProgress() {
        // Capped at 360, so calls after a full turn leave a closed ring instead of growing past
        // it.
        progress = Math.min(progress + 1, 360);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting by half its width keeps it inside
        // the padded area; a 16 px stroke puts the path 8 px in.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 360, 360, false, rimPaint);
        // Starts at -90, the top; after 90 calls the bar covers the top-right quarter.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
