package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * The login token, kept under TOKEN_DATA and sent as "tokenType accessToken".
 */
public class TokenBean implements Serializable {
    /**
     * The header value is tokenType, one space, then accessToken.
     */
    private String tokenType;
    private String accessToken;
    private int am;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * An empty value means no login; ActivityUtils posts the session event only while this is
     * non-empty.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }
}
