package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * A VIP plan of the older pay screen.
 */
public class RechargeBean implements Serializable {
    /**
     * Every field, cost included, is text; parse cost before any arithmetic.
     */
    private String id;
    private String nm;
    private String symb;
    private String cost;
    private String drk;
    private String rk;
    /**
     * Defaults to false for each plan until setSelect is called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getSymb() {
        return symb;
    }

    public void setSymb(String symb) {
        this.symb = symb;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDrk() {
        return drk;
    }

    public void setDrk(String drk) {
        this.drk = drk;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
