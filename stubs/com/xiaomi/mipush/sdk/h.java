// Stand-in for the Xiaomi push SDK's MiPushClient (obfuscated name h): no push service, so no reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class h {
    public static String o(Context context) {
        return null;
    }
}
