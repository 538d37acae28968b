// Stand-in for CalendarView's MonthView: the month grid (6 weeks of 7 days); subclasses draw each cell through the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        if (mItemWidth <= 0 || mItems.isEmpty()) return;
        onPreviewHook();
        for (int d = 0; d < mItems.size(); d++) {
            Calendar calendar = mItems.get(d);
            int x = d % 7 * mItemWidth + getPaddingLeft(), y = d / 7 * mItemHeight;
            onLoopStart(x, y);
            drawCell(calendar, new DrawHooks() {
                public boolean selected(boolean hasScheme) {
                    return onDrawSelected(canvas, calendar, x, y, hasScheme);
                }

                public void scheme() {
                    onDrawScheme(canvas, calendar, x, y);
                }

                public void text(boolean hasScheme, boolean isSelected) {
                    onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
                }
            });
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0) return null;
        int d = (int) (y / mItemHeight) * 7 + (int) ((x - getPaddingLeft()) / mItemWidth);
        return d >= 0 && d < mItems.size() ? mItems.get(d) : null;
    }
}
