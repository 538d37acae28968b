package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * A bound child device; friendUserId is the numeric device id, lastTime is in seconds, createTime in milliseconds, battery below 0 is unknown.
 */
public class FriendBean implements Serializable {
    /**
     * Text, though it holds the numeric device id; parse it where a number is needed.
     */
    private String friendUserId;
    private String friendName;
    private String friendKey;
    private boolean choosed;
    private int installAppNum;
    /**
     * createTime is milliseconds while lastTime is seconds; scale lastTime by 1000 before
     * comparing, e.g. 1700 s is 1700000 ms.
     */
    private long createTime;
    private int completeAgreeNum;
    /**
     * Below 0 means unknown; a missing field reads 0, which looks like a real reading, not
     * unknown.
     */
    private int battery;
    private long lastTime;

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendKey() {
        return friendKey;
    }

    public void setFriendKey(String friendKey) {
        this.friendKey = friendKey;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public int getInstallAppNum() {
        return installAppNum;
    }

    public void setInstallAppNum(int installAppNum) {
        this.installAppNum = installAppNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCompleteAgreeNum() {
        return completeAgreeNum;
    }

    public void setCompleteAgreeNum(int completeAgreeNum) {
        this.completeAgreeNum = completeAgreeNum;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
