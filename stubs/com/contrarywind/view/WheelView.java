// Stand-in for WheelView (com.contrarywind:wheelview): a vertical wheel of numbers; a drag moves it by whole items and tells the listener the new index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private int min, max = 0, currentItem;
    private String label = "";
    private boolean centerLabel = true;
    private float downY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        outPaint.setColor(Color.GRAY);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The wheel shows the numbers min to max; index 0 is min. */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        currentItem = Math.max(0, Math.min(currentItem, max - min));
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, max - min));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setTextSize(float size) {
        float px = getResources().getDisplayMetrics().density * size;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, dividerPaint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, dividerPaint);
        for (int i = -3; i <= 3; i++) {
            int index = currentItem + i;
            if (index < 0 || index > max - min) continue;
            String text = String.format("%02d", min + index) + (i == 0 || !centerLabel ? label : "");
            Paint paint = i == 0 ? centerPaint : outPaint;
            canvas.drawText(text, cx, cy + i * h - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** A drag of n item heights moves the wheel by n items; the listener hears of it when the finger lifts. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            // The wheel does not follow the finger or fling, whereas the library's wheel scrolls
            // with the drag and keeps spinning after release.
            case MotionEvent.ACTION_UP:
                int before = currentItem;
                setCurrentItem(currentItem + Math.round((downY - event.getY()) / itemHeight()));
                if (currentItem != before && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return true;
    }
}
