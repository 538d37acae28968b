// Stand-in for CalendarView's WeekView: one week row of the grid; subclasses draw each cell through the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        if (mItemWidth <= 0 || mItems.isEmpty()) return;
        onPreviewHook();
        for (int d = 0; d < mItems.size() && d < 7; d++) {
            Calendar calendar = mItems.get(d);
            int x = d * mItemWidth + getPaddingLeft();
            drawCell(calendar, new DrawHooks() {
                public boolean selected(boolean hasScheme) {
                    return onDrawSelected(canvas, calendar, x, hasScheme);
                }

                public void scheme() {
                    onDrawScheme(canvas, calendar, x);
                }

                public void text(boolean hasScheme, boolean isSelected) {
                    onDrawText(canvas, calendar, x, hasScheme, isSelected);
                }
            });
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        int d = mItemWidth <= 0 ? -1 : (int) ((x - getPaddingLeft()) / mItemWidth);
        return d >= 0 && d < Math.min(7, mItems.size()) ? mItems.get(d) : null;
    }
}
