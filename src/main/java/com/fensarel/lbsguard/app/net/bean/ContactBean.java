package com.fensarel.lbsguard.app.net.bean;

/**
 * A family number shown with its avatar.
 */
public class ContactBean {
    /**
     * Set once in the constructor; there are no setters, so a contact never changes after
     * creation.
     */
    private int iconId;
    private String name;
    private String phone;

    public ContactBean(int iconId, String name, String phone) {
        this.iconId = iconId;
        this.name = name;
        this.phone = phone;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
