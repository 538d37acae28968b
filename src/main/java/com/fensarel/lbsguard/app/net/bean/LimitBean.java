package com.fensarel.lbsguard.app.net.bean;

import java.util.List;

/**
 * The usage limit of one app: limitType 0 none, 1 daily total; duration in seconds.
 */
public class LimitBean {
    /**
     * 0 means no limit and 1 a daily total.
     */
    private int limitType;
    /**
     * Seconds, so a two-hour daily limit is 7200.
     */
    private long duration;
    /**
     * Null when the answer has no spans; check before iterating.
     */
    private List<TimeOutBean> userTimeOutList;

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<TimeOutBean> getUserTimeOutList() {
        return userTimeOutList;
    }

    public void setUserTimeOutList(List<TimeOutBean> userTimeOutList) {
        this.userTimeOutList = userTimeOutList;
    }
}
