package com.fensarel.lbsguard.mvp.model.entity;

/**
 * A bound device's user in the old pay flow.
 */
public class UserEntity extends BaseBean {
    /**
     * user_id and nick_name keep their underscores in the getter names too; no field has a setter.
     */
    private String user_id;
    private String nick_name;
    private int imageId;
    private int status;
    private int battery;
    private boolean choosed;
    private String phone;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getStatus() {
        return status;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public String getPhone() {
        return phone;
    }
}
