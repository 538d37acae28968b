package com.fensarel.lbsguard.mvp.model.entity;

/**
 * A notice from a device.
 */
public class DeviceNoticeBean extends BaseBean {
    /**
     * createTime stays a string; nothing here parses or checks it.
     */
    private String createTime;
    private String content;

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
