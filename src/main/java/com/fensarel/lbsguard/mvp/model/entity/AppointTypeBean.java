/*
 * Pairs an appointment name with its integer type and a selection flag that changes through
 * setSelect.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppointTypeBean extends BaseBean {
    private String appointName;
    private int appointType;
    private boolean isSelect;

    /**
     * Every new instance starts unselected; only setSelect changes that.
     */
    public AppointTypeBean(String appointName, int appointType) {
        this.appointName = appointName;
        this.appointType = appointType;
        isSelect = false;
    }

    public String getAppointName() {
        return appointName;
    }

    public void setAppointName(String appointName) {
        this.appointName = appointName;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
