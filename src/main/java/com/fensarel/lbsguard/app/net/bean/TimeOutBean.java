package com.fensarel.lbsguard.app.net.bean;

/**
 * One time span of an app limit, start and end in milliseconds.
 */
public class TimeOutBean {
    /**
     * Both milliseconds; nothing here checks that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
