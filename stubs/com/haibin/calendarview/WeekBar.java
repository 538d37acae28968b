// Stand-in for CalendarView's WeekBar: the row of weekday names above the grid.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        // Shows no weekday names, unlike the library's, which inflates its own row of them.
        super(context);
    }

    /** Told the selected day; weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /** The column of the calendar's weekday when weeks start on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) return week;
        if (weekStart == 2) return week == 0 ? 6 : week - 1;
        return week == 6 ? 0 : week + 1;
    }
}
