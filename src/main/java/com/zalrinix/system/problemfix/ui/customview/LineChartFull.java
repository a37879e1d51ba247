package com.zalrinix.system.problemfix.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-width line chart of usage over time. No caller gives it data, so it draws only its empty
 * frame: the baseline and the left axis.
 */
public class LineChartFull extends View {
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - 1f;
        canvas.drawLine(0f, bottom, getWidth(), bottom, axisPaint);
        canvas.drawLine(1f, 0f, 1f, bottom, axisPaint);
    }
}
