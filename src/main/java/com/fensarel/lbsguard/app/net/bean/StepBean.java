package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * Steps walked on one day; createDay is yyyyMMdd.
 */
public class StepBean implements Serializable {
    /**
     * yyyyMMdd packed in an int: day is value % 100, month value / 100 % 100, year value / 10000.
     */
    private int createDay;
    private int walkNum;

    public int getCreateDay() {
        return createDay;
    }

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    public int getWalkNum() {
        return walkNum;
    }

    public void setWalkNum(int walkNum) {
        this.walkNum = walkNum;
    }
}
