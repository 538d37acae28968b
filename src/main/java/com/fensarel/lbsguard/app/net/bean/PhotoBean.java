package com.fensarel.lbsguard.app.net.bean;

/**
 * A screenshot of the child device; createTime in milliseconds.
 */
public class PhotoBean {
    private String imgUrl;
    /**
     * Milliseconds, so it goes into a date formatter without scaling.
     */
    private long createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
