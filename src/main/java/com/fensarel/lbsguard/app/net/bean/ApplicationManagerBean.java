package com.fensarel.lbsguard.app.net.bean;

/**
 * A row of the application management list: an app and its use today (seconds).
 */
public class ApplicationManagerBean {
    private String appName;
    /**
     * Seconds; a primitive, so a missing value reads as 0.
     */
    private long useTime;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
