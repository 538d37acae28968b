/*
 * Reports whether any network known to the connectivity service is connected, answering false when
 * the service or its network list is unavailable.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fensarel.lbsguard.app.LbsApp;

public class NetworkUtils {

    /** TAG */
    private static final String TAG = "g";

    /**
     * 判断当前互联网连接是否可用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                LbsApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (ValueUtils.isNull(connectivityManager)) {
            return false;
        }

        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

        if (ValueUtils.isNull(info)) {
            return false;
        }

        // One connected network of any type, such as Wi-Fi while mobile data is off, is enough to
        // return true.
        for (NetworkInfo ni : info) {
            if (ni.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
