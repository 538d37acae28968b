/*
 * Serializable value object for one app's usage figure: a name, an icon string, a long time value
 * and an integer percent, each with a plain getter and setter.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

public class UsingStatisticsBean implements Serializable {
    private String appName, appIcon;
    private long musedTime;
    /**
     * Package-private, unlike the other fields, so code in the same package can set it without the
     * setter.
     */
    int percent;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public long getMusedTime() {
        return musedTime;
    }

    public int getPercent() {
        return percent;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMusedTime(long musedTime) {
        this.musedTime = musedTime;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
