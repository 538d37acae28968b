package com.fensarel.lbsguard.app.net.bean;

/**
 * The limit just saved for an app, built locally from what was sent.
 */
public class TimeBean {
    /**
     * Set in the constructor only; there are no setters.
     */
    private int limitType;
    private long duration;

    public TimeBean(int limitType, long duration) {
        this.limitType = limitType;
        this.duration = duration;
    }

    public int getLimitType() {
        return limitType;
    }

    public long getDuration() {
        return duration;
    }
}
