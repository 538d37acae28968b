package com.fensarel.lbsguard.app.net.bean;

/**
 * A family number on the child device.
 */
public class FamilyBean {
    private String phone;
    /**
     * Both stay null when the answer has none; the number is kept as text.
     */
    private String remark;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
