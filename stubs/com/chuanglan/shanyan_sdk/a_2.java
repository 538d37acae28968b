// Stand-in for the one-click sign-in SDK's OneKeyLoginManager (obfuscated name a_2): this device's phone
// number (TelephonyManager, or the system property lbsguard.phone) is the number signed in; its token is "oneclick:<phone>".
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.d.c_2;
import com.chuanglan.shanyan_sdk.d.f;
import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.e.b_2;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.fensarel.lbsguard.app.LbsApp;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public b_2 config;
    public f loginListener;
    public Activity authActivity;

    public static a_2 a() {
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
    public void a(c_2 listener) {
        if (phone() != null) {
            listener.a(1022, "{\"message\":\"获取成功\"}");
        } else {
            listener.a(1023, "{\"message\":\"获取手机号失败\"}");
        }
    }

    public void a(b_2 portrait, b_2 landscape) {
        config = portrait;
    }

    /** Opens the auth page (1000) when the number is known; else answers 1023 and opens nothing. */
    public void a(boolean hideLoading, g openListener, f loginListener) {
        if (phone() == null) {
            openListener.a(1023, "{\"message\":\"获取手机号失败\"}");
            return;
        }
        this.loginListener = loginListener;
        Context context = LbsApp.getContext();
        context.startActivity(new Intent(context, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        openListener.a(1000, "{\"message\":\"拉起授权页成功\"}");
    }

    /** Closes the auth page. */
    public void b() {
        if (authActivity != null) {
            authActivity.finish();
            authActivity = null;
        }
    }

    /** Drops the listeners. */
    public void c() {
        loginListener = null;
    }
}
