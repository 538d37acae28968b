// Plain stand-in for the APK channel reader's channel info (obfuscated name kept).
package com.d.a.a;

public class b_2 {
    private String channel;

    public String a() {
        return channel;
    }
}
