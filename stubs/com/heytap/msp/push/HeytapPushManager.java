// Stand-in for the OPPO (Heytap) push SDK: no push service, so no register id.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getRegisterID() {
        return null;
    }
}
