package com.fensarel.lbsguard.app.net.bean;

/**
 * A message of the messages tab.
 */
public class MessageBean {
    /**
     * Keep the name messageTitile as it stands; parsing maps fields by name, so renaming it leaves
     * the title null.
     */
    private String messageTitile;
    private String messageContent;
    private int messageType;
    private long createTime;
    /**
     * A long here, while FriendBean keeps its device id as text; convert one side before matching.
     */
    private long userDeviceId;
    private String deviceName;

    public String getMessageTitile() {
        return messageTitile;
    }

    public void setMessageTitile(String messageTitile) {
        this.messageTitile = messageTitile;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(long userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
