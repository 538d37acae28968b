package com.fensarel.lbsguard.app.net.bean;

/**
 * The signed-in parent; expireTime is the VIP end in milliseconds.
 */
public class UserBean {
    private String userId;
    private String phone;
    /**
     * An int, not a boolean; a missing value reads 0.
     */
    private int isVip;
    /**
     * Milliseconds, so compare with System.currentTimeMillis(), not a seconds clock.
     */
    private long expireTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
