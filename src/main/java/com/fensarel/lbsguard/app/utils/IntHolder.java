/*
 * Wraps one int that code in this package can set directly and anyone can read.
 */
package com.fensarel.lbsguard.app.utils;

public class IntHolder {
    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
