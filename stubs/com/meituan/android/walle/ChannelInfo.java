// Plain stand-in for Walle's channel info (com.meituan.android.walle.ChannelInfo).
package com.meituan.android.walle;

public class ChannelInfo {
    private String channel;

    public String getChannel() {
        return channel;
    }
}
