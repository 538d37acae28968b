/*
 * Serializable holder for one price option: a kind label, a day count, the current and original
 * price, and flags for new-user status and selected state. Each field can be set at construction
 * or through its setter and read back through a getter, and no method computes or checks anything.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

public class PriceBean implements Serializable {
    double originalPrice, price;
    String kind;
    int day;
    boolean isClicked;

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    boolean isNewUser;

    public boolean isNewUser() {
        return isNewUser;
    }

    public String getKind() {
        return kind;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * The parameter order differs from the field declarations, with price before originalPrice, so
     * swapping the two double arguments still compiles.
     */
    public PriceBean(boolean isNewUser, String kind, int day, double price,double originalPrice
            , boolean isClicked) {
        this.day = day;
        this.isNewUser = isNewUser;
        this.kind = kind;
        this.price = price;
        this.originalPrice=originalPrice;
        this.isClicked = isClicked;
    }
}
