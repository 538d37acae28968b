// Stand-in for MaterialCalendarView 2.x (prolificinteractive): a month grid with previous/next arrows; a tap on a day selects it and tells the listener; days before the minimum date are disabled.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

public class MaterialCalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final LinearLayout grid;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selected;
    private CalendarDay minimumDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // Layout attributes such as colors are not read here, unlike the library.
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = cell(context, "<");
        previous.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        title = cell(context, "");
        TextView next = cell(context, ">");
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth(month);
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    /** Rebuilds the grid for the month holding the given first day, weeks starting on Sunday. */
    private void showMonth(LocalDate first) {
        month = first;
        title.setText(first.getYear() + "-" + first.getMonthValue());
        grid.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (String w : WEEK) row.addView(cell(getContext(), w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        grid.addView(row);
        // Weeks always start on Sunday here; the library takes the first day from the locale or
        // its attribute.
        int offset = first.getDayOfWeek().getValue() % 7;
        int days = first.lengthOfMonth();
        for (int i = 0; i < (offset + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            int day = i - offset + 1;
            TextView view = cell(getContext(), day >= 1 && day <= days ? String.valueOf(day) : "");
            if (day >= 1 && day <= days) {
                CalendarDay calendarDay = CalendarDay.from(first.withDayOfMonth(day));
                boolean enabled = minimumDate == null || !calendarDay.getDate().isBefore(minimumDate.getDate());
                view.setEnabled(enabled);
                view.setTextColor(calendarDay.equals(selected) ? Color.WHITE : enabled ? Color.BLACK : Color.LTGRAY);
                if (calendarDay.equals(selected)) view.setBackgroundColor(Color.rgb(0, 181, 144));
                view.setOnClickListener(v -> {
                    selected = calendarDay;
                    showMonth(month);
                    if (listener != null) listener.onDateSelected(this, calendarDay, true);
                });
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    /** Selects the date and shows its month without calling the listener, as the library does. */
    public void setSelectedDate(LocalDate date) {
        selected = CalendarDay.from(date);
        showMonth(date == null ? month : date.withDayOfMonth(1));
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimum = minimumDate;

        public StateBuilder setMinimumDate(CalendarDay calendar) {
            minimum = calendar;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            showMonth(month);
        }
    }
}
