// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk.MiPushClient): the reg id the push service
// gives this install, one random id kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static String getRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        if (!prefs.contains("regId")) {
            prefs.edit().putString("regId", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("regId", null);
    }
}
