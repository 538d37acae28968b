// Stand-in for the WeChat OpenSDK's WXAPIFactory (billing): nothing pays. sendReq answers the way the
// app's pay-result screen would after WeChat returns: pref wepay_result_code -1 (not paid), or 1 when a test set paidForTest.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Only a test may set this, to have sendReq answer paid. */
    public static boolean paidForTest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("wepay_result_code", paidForTest ? 1 : -1).apply();
                return true;
            }
        };
    }
}
