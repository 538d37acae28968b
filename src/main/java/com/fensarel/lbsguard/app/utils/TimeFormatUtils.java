/*
 * Turns times into text: a seconds timestamp string into a formatted date, the current time into a
 * fixed pattern, and a millisecond duration into a short figure.
 */
package com.fensarel.lbsguard.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    public static String formatTimestamp(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // The input is in seconds, and appending three zeros turns it into milliseconds, so "1"
        // becomes 1000 ms; a non-numeric string makes Long.valueOf throw NumberFormatException.
        return dateFormat.format(new Date(Long.valueOf(timestamp + "000")));
    }

    public static String currentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String formatDuration(long duration) {
        // Splits the duration into whole days, leftover hours and leftover minutes. For example,
        // 7,500,000 ms gives 0 days, 2 hours and 5 minutes, printed as 25 because the parts are
        // joined with nothing between them. Minutes are dropped whenever days are shown.
        long day = duration / (24 * 60 * 60 * 1000);
        long hour = (duration / (60 * 60 * 1000) - day * 24);
        long min = ((duration / (60 * 1000)) - day * 24 * 60 - hour * 60);
        String time = "";
        if (0 < day) {
            if (0 < hour) {
                time = day + "" + hour + "";
            } else {
                time = day + "";
            }
        } else {
            if (0 < hour) {
                if (0 < min) {
                    time = hour + "" + min + "";
                } else {
                    time = hour + "";
                }
            } else {
                time = min + "";
            }
        }
        return time;
    }
}
