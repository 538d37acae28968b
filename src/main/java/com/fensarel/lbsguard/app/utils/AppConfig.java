package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.mvp.model.entity.AppDataBean;

/**
 * The one set of device and app facts that DeviceInfo fills and the requests send.
 */
public class AppConfig extends AppDataBean {

    /**
     * Created at class load; every caller shares this one instance.
     */
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }
}
