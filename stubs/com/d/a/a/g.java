// Plain stand-in for the APK channel reader (obfuscated name kept): an unsigned test build has no channel block.
package com.d.a.a;

import android.content.Context;

public class g {
    public static b_2 a(Context context) {
        return null;
    }
}
