/*
 * Receives one millisecond value through onTick.
 */
package com.fensarel.lbsguard.app.utils;

public interface LongCallback {
    public void onTick(long millis);
}
