// Plain stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader): an unsigned test build has no channel block.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
