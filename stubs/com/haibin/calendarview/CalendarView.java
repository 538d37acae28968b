// Stand-in for CalendarView (com.haibin:calendarview 3.x): the week bar and a month grid drawn by the app's MonthView subclass (attrs week_bar_view, month_view), with scheme dates marked.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fensarel.lbsguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Weeks start on Sunday, as by default in the library. */
    private static final int WEEK_START = 1;
    private static final String DEFAULT_SCHEME_TEXT = "记";

    private final WeekBar weekBar;
    private final MonthView monthView;
    private int year, month;
    Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        a.recycle();
        weekBar = weekBarClass == null ? new WeekBar(context) : (WeekBar) create(weekBarClass, context);
        // Without a month_view attribute this stub throws, unlike the library, which falls back to
        // its default month view.
        monthView = (MonthView) create(monthViewClass, context);
        monthView.calendarView = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The week start is fixed to Sunday here; the library takes it from the week_start
        // attribute.
        weekBar.onWeekStartChange(WEEK_START);
        show(getCurYear(), getCurMonth());
    }

    private static Object create(String className, Context context) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("CalendarView cannot create " + className, e);
        }
    }

    private static java.util.Calendar today() {
        return java.util.Calendar.getInstance();
    }

    /** Today's year, whatever month is shown. */
    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * Shows the month and selects a day in it the way the library's default mode does: today in
     * the current month, else the first day, unless the selection already lies in that month.
     */
    private void show(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        java.util.Calendar now = today();
        java.util.Calendar date = today();
        date.clear();
        date.set(year, month - 1, 1);
        date.add(java.util.Calendar.DAY_OF_MONTH, -((date.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar c = Calendar.of(date, month, now);
            Calendar scheme = schemeDates.get(c.toString());
            if (scheme != null) {
                c.setScheme(scheme.getScheme() == null || scheme.getScheme().isEmpty() ? DEFAULT_SCHEME_TEXT : scheme.getScheme());
                c.setSchemeColor(scheme.getSchemeColor());
            }
            if (c.isCurrentMonth() && (selected == null || selected.getYear() != year || selected.getMonth() != month) && (c.isCurrentDay() || c.getDay() == 1 && !(year == getCurYear() && month == getCurMonth()))) {
                selected = c;
            }
            items.add(c);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.mItems = items;
        monthView.invalidate();
        weekBar.onDateSelected(selected, WEEK_START, false);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public void scrollToCurrent() {
        selected = null;
        show(getCurYear(), getCurMonth());
    }

    public void scrollToPre() {
        // Not bounded here; the library stops at the ends of its year range.
        show(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        show(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /** Marks the days whose yyyyMMdd key is in the map; an empty scheme text gets the default one. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        show(year, month);
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** A tap on a day: the intercept listener may refuse it; else the day is selected, moving to its month. */
    void onCalendarClick(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        show(calendar.getYear(), calendar.getMonth());
        weekBar.onDateSelected(calendar, WEEK_START, true);
    }
}
