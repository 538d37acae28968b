// Stand-in for CalendarView's BaseView: the paints and cell sizes the month and week views draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;

    CalendarView calendarView;
    List<Calendar> mItems = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        // The colours are fixed in this stub; the library takes them from the CalendarView's
        // attributes.
        mCurMonthTextPaint.setColor(0xFF111111);
        mSchemeTextPaint.setColor(0xFF111111);
        mSelectTextPaint.setColor(0xFF111111);
        mCurDayTextPaint.setColor(Color.RED);
        mSchemePaint.setColor(0xFF07BA8D);
        mSchemePaint.setStrokeWidth(2 * density);
        mSelectedPaint.setColor(0x50CFCFCF);
        mItemHeight = (int) (56 * density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Called before each draw, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /** The day drawn at the touch point, or null. */
    abstract Calendar calendarAt(float x, float y);

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            Calendar calendar = calendarAt(event.getX(), event.getY());
            if (calendar != null && calendarView != null) calendarView.onCalendarClick(calendar);
        }
        return true;
    }

    /** Draws one cell through the subclass hooks, in the library's order. */
    boolean drawCell(Calendar calendar, DrawHooks hooks) {
        boolean isSelected = calendar.equals(calendarView.selected);
        if (calendar.hasScheme()) {
            boolean isDrawSelected = false;
            if (isSelected) isDrawSelected = hooks.selected(true);
            if (isDrawSelected || !isSelected) {
                mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : 0xFF07BA8D);
                hooks.scheme();
            }
        } else if (isSelected) {
            hooks.selected(false);
        }
        hooks.text(calendar.hasScheme(), isSelected);
        return isSelected;
    }

    interface DrawHooks {
        boolean selected(boolean hasScheme);

        void scheme();

        void text(boolean hasScheme, boolean isSelected);
    }
}
