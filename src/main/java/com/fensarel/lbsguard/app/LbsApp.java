package com.fensarel.lbsguard.app;

import android.app.Application;

import com.fensarel.lbsguard.app.net.DeviceInfo;
import com.fensarel.lbsguard.app.net.HttpRequest;

/**
 * The application: keeps the one instance and sets up device info and the HTTP client.
 */
public class LbsApp extends Application {

    private static LbsApp instance;

    /**
     * Null until onCreate has run, so code running before the Application starts gets null here.
     */
    public static LbsApp getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the two inits, so getContext already answers while they run.
        instance = this;
        DeviceInfo.initDeviceInfo();
        HttpRequest.init();
    }
}
