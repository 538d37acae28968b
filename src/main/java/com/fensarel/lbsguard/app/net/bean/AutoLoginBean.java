package com.fensarel.lbsguard.app.net.bean;

/**
 * What the one-click login SDK hands back.
 */
public class AutoLoginBean {
    private String token;

    /**
     * Null until set; nothing here checks that the token is non-empty.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
