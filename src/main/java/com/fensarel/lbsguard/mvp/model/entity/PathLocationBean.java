/*
 * Holds a time span as start and end longs plus a location string. Unlike the other entities here,
 * it extends the BaseBean in the net bean package, not this package's.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class PathLocationBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {

    private long StartTime;
    private long EndTime;
    private String Location;

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    /**
     * The parameter shares the field's name, so this.Location is needed to assign the field rather
     * than the parameter.
     */
    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getLocation() {
        return Location;
    }
}
