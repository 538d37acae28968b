// Stand-in for the in-house MVP framework (com.app.lib): debug log and a null check.
package com.app.lib.utils;

import android.util.Log;

public class LogUtils {
    public static void log(Object message) {
        Log.d("LbsGuard", String.valueOf(message));
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
