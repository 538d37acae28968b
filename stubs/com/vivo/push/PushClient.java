// Stand-in for the vivo push SDK: no push service, so no reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return null;
    }
}
