// Stand-in for the TimeAxisView time-line widget: a vertical line through the row with a point in its middle; colours are colour resource ids.
package com.caveman.timeaxis.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeAxisView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isFirst, isLast;
    private float pointRadius = 10f;

    public TimeAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        pointPaint.setColor(Color.GRAY);
        pointPaint.setStrokeWidth(linePaint.getStrokeWidth());
    }

    public void setLineColor(int colorRes) {
        linePaint.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    /** The first row has no line above its point, the last none below. */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
        invalidate();
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
        invalidate();
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
        invalidate();
    }

    /** 0 draws a filled point, 1 a ring. */
    public void setCircleShape(int shape) {
        pointPaint.setStyle(shape == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setPointColor(int colorRes) {
        pointPaint.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (!isFirst) canvas.drawLine(cx, 0, cx, cy - pointRadius, linePaint);
        if (!isLast) canvas.drawLine(cx, cy + pointRadius, cx, getHeight(), linePaint);
        canvas.drawCircle(cx, cy, pointRadius, pointPaint);
    }
}
