package com.fensarel.lbsguard.app.net.bean;

/**
 * The Alipay order of the older pay screen.
 */
public class AliPayBean {
    private String body;

    /**
     * Returns the body as parsed; null when the answer had none.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
