package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * An app installed on the child device.
 */
public class AppBean implements Serializable {
    private String appName;
    /**
     * The icon is text, not a resource id, and stays null when absent.
     */
    private String appIcon;
    /**
     * A primitive long, so a missing id reads as 0, not null.
     */
    private long userDeviceApplicationId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public long getUserDeviceApplicationId() {
        return userDeviceApplicationId;
    }

    public void setUserDeviceApplicationId(long userDeviceApplicationId) {
        this.userDeviceApplicationId = userDeviceApplicationId;
    }
}
