package com.fensarel.lbsguard.app.net.bean;

/**
 * A row of the application management list.
 */
public class ApplicationManagerBean {
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
