package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class EnglishWeekBar extends WeekBar {

    private int lastSelectedIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ca, this, true);
        setBackgroundColor(Color.WHITE);

        int padding = dpToPx(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Moves the selected state: clears the previously selected child, then selects the new index
     * and remembers it. lastSelectedIndex starts at 0.
     */
    @Override
    protected void onDateSelected(Calendar calendar, int baseWeek, boolean isSelectedWeek) {
        getChildAt(lastSelectedIndex).setSelected(false);
        int selectedIndex = getViewIndexByCalendar(calendar, baseWeek);
        getChildAt(selectedIndex).setSelected(true);
        lastSelectedIndex = selectedIndex;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);

            child.setText(getWeekText(i, weekStart));

        }
    }

    /**
     * Rotates the week array by the week start. A week start of 1 keeps the order. A week start of
     * 2 shifts by one, so index 0 gives week[1] and index 6 wraps to week[0]. Any other week start
     * shifts the other way, so index 0 takes week[6]. The array needs 7 entries.
     */
    private String getWeekText(int index, int weekStart) {
        String[] week = getContext().getResources().getStringArray(R.array.c);
        if (weekStart == 1) {
            return week[index];
        } else if (weekStart == 2) {
            return index == 6 ? week[0] : week[index + 1];
        } else {
            return index == 0 ? week[6] : week[index - 1];
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 10dp at density 2.75 is 27.5 + 0.5, which gives
     * 28.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
