package com.fensarel.lbsguard.app.net.bean;

/**
 * The answer envelope of every request: error 0 is success, data is JSON text the callers parse again.
 */
public class BaseBean {
    /**
     * 0 means success; a missing field also reads 0, since an int defaults to zero.
     */
    private int error;
    private String message;
    /**
     * Still JSON text; each caller parses it into its own bean.
     */
    private String data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
