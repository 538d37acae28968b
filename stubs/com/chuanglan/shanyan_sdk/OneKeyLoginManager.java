// Stand-in for the one-click sign-in SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk.OneKeyLoginManager): this device's
// phone number (TelephonyManager, or the system property lbsguard.phone) is the number signed in; its token is "oneclick:<phone>".
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.fensarel.lbsguard.app.LbsApp;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    public ShanYanUIConfig config;
    public OneKeyLoginListener loginListener;
    public Activity authActivity;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The number this device reports, or null. */
    public String phone() {
        String phone = System.getProperty("lbsguard.phone");
        if (TextUtils.isEmpty(phone)) {
            try {
                TelephonyManager tm = (TelephonyManager) LbsApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                phone = tm == null ? null : tm.getLine1Number();
            } catch (SecurityException e) {
                phone = null;
            }
        }
        return TextUtils.isEmpty(phone) ? null : phone;
    }

    /** Prefetch: 1022 when the number is known, 1023 otherwise. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (phone() != null) {
            listener.getPhoneInfoStatus(1022, "{\"message\":\"获取成功\"}");
        } else {
            listener.getPhoneInfoStatus(1023, "{\"message\":\"获取手机号失败\"}");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        // The landscape config is ignored here, whereas the SDK uses it when the page is shown in
        // landscape.
        config = portrait;
    }

    /** Opens the auth page (1000) when the number is known; else answers 1023 and opens nothing. */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        // isFinish is ignored: this stub's page always closes after a successful login, unlike the
        // SDK when it is false.
        if (phone() == null) {
            openListener.getOpenLoginAuthStatus(1023, "{\"message\":\"获取手机号失败\"}");
            return;
        }
        this.loginListener = loginListener;
        Context context = LbsApp.getContext();
        context.startActivity(new Intent(context, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"拉起授权页成功\"}");
    }

    /** Closes the auth page. */
    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
            authActivity = null;
        }
    }

    /** Drops the listeners. */
    public void removeAllListener() {
        loginListener = null;
    }
}
