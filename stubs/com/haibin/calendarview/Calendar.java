// Stand-in for CalendarView's Calendar (com.haibin:calendarview 3.x): one day of the grid with its scheme (mark).
package com.haibin.calendarview;

public final class Calendar {
    private int year, month, day, week, schemeColor;
    private String scheme;
    private boolean currentMonth, currentDay;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 0 for Sunday to 6 for Saturday. */
    int getWeek() {
        return week;
    }

    /**
     * Package-private here, like getWeek and getScheme; in the library these getters are public.
     */
    int getSchemeColor() {
        return schemeColor;
    }

    String getScheme() {
        return scheme;
    }

    /** Whether the day belongs to the month the grid shows (the grid also holds days of the months around it). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    static Calendar of(java.util.Calendar date, int shownMonth, java.util.Calendar today) {
        Calendar c = new Calendar();
        c.year = date.get(java.util.Calendar.YEAR);
        c.month = date.get(java.util.Calendar.MONTH) + 1;
        c.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        c.week = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.currentMonth = c.month == shownMonth;
        c.currentDay = c.year == today.get(java.util.Calendar.YEAR) && date.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
