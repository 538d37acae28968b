package com.fensarel.lbsguard.mvp.model.entity;

/**
 * A place the device stayed at, with when and how long; check marks the selected row.
 */
public class AddressStayBean extends BaseBean {
    private String time;
    private String address;
    private String stayTime;
    /**
     * Only check can be changed through this class; the other fields have getters only.
     */
    private boolean check;

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getStayTime() {
        return stayTime;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
