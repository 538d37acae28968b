package com.fensarel.lbsguard.app.net.bean;

/**
 * A hub command: executType and its data as JSON text.
 */
public class OnTimeConnBean {
    /**
     * JSON text, not an object; parse it again after reading executType.
     */
    private String data;
    private int executType;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getExecutType() {
        return executType;
    }

    public void setExecutType(int executType) {
        this.executType = executType;
    }
}
