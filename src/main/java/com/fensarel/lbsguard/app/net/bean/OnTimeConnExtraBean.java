package com.fensarel.lbsguard.app.net.bean;

/**
 * The data of a hub command: connId pairs an answer with its command, uId is the device.
 */
public class OnTimeConnExtraBean {
    private String uId;
    private String connId;

    /**
     * getuId and setuId keep the lower-case u so name-based parsing still maps the property uId.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getConnId() {
        return connId;
    }

    public void setConnId(String connId) {
        this.connId = connId;
    }
}
