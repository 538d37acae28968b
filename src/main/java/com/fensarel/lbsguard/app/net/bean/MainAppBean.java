package com.fensarel.lbsguard.app.net.bean;

import java.util.List;

/**
 * What the child device reports for the home page: today's app usage (useTime in seconds, apps
 * most used first) as of updateTime (ms).
 */
public class MainAppBean {
    /**
     * useTime is seconds but updateTime milliseconds; convert before mixing them.
     */
    private long useTime;
    private long updateTime;
    /**
     * Kept in the order sent, most used first; null when the device reported nothing.
     */
    private List<ApplicationManagerBean> apps;

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<ApplicationManagerBean> getApps() {
        return apps;
    }

    public void setApps(List<ApplicationManagerBean> apps) {
        this.apps = apps;
    }
}
