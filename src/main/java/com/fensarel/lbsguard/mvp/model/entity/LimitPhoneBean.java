/*
 * Stores a start time, a limit value and an on/off flag held as an int, with both a no-argument
 * and a full constructor.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class LimitPhoneBean extends BaseBean {
    private long startTime;
    private long limitTime;
    /**
     * An int, not a boolean; it defaults to 0, and this class applies no range or meaning to it.
     */
    private int isOpen;

    public LimitPhoneBean() {
    }

    public LimitPhoneBean(long startTime, long limitTime, int isOpen) {
        this.startTime = startTime;
        this.limitTime = limitTime;
        this.isOpen = isOpen;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
