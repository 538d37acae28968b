// Stand-in for the Xiaomi push SDK's MiPushClient (obfuscated name h): the reg id the push service
// gives this install, one random id kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class h {
    public static String o(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        if (!prefs.contains("regId")) {
            prefs.edit().putString("regId", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("regId", null);
    }
}
