package com.fensarel.lbsguard.app.net.bean;

/**
 * Update info; type 2 is a forced update.
 */
public class UpdateBean {
    private String title;
    private String message;
    /**
     * Only 2 marks a forced update.
     */
    private int type;
    /**
     * Null when the answer has no download.
     */
    private String download;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
