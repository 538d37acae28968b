/*
 * Callback for either a position pick or a date pick from a selector.
 */
package com.fensarel.lbsguard.app.utils;

public interface IntCallback {
    public void onSelected(int pos);
    public void onDateSelected(int year,int month,int day);
}
