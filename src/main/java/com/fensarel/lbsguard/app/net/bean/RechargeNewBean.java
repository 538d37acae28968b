package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * A VIP plan.
 */
public class RechargeNewBean implements Serializable {
    private String id;
    private String name;
    private String symbol;
    /**
     * cost and days are text; parse them before any sum or comparison, e.g. "30" to 30.
     */
    private String cost;
    private String days;
    private String discRemark;
    private String remark;
    /**
     * Defaults to false for each new plan until setSelect is called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDiscRemark() {
        return discRemark;
    }

    public void setDiscRemark(String discRemark) {
        this.discRemark = discRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
