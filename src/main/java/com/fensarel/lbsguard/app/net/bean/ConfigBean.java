package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * Server config kept under sp_key_config.
 */
public class ConfigBean implements Serializable {
    /**
     * These int flags are primitives: a field missing from the config reads as 0, never null, so
     * code comparing them cannot tell absent from 0.
     */
    private int auditMode;
    private int verifyMode;
    private int userPaymentMode;
    private int uiType;
    private int beforePay;
    private int showPurchaseFail;
    /**
     * The String fields stay null when the config has no value; nothing here gives them defaults,
     * so check before building a link or share text.
     */
    private String complaintWeb;
    private String courseUrl;
    private String qrScanText;
    private String shareText;
    private String shareUrl;
    private String mineShareText;
    private String mineShareUrl;

    public int getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    public int getUserPaymentMode() {
        return userPaymentMode;
    }

    public void setUserPaymentMode(int userPaymentMode) {
        this.userPaymentMode = userPaymentMode;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getBeforePay() {
        return beforePay;
    }

    public void setBeforePay(int beforePay) {
        this.beforePay = beforePay;
    }

    public int getShowPurchaseFail() {
        return showPurchaseFail;
    }

    public void setShowPurchaseFail(int showPurchaseFail) {
        this.showPurchaseFail = showPurchaseFail;
    }

    public String getComplaintWeb() {
        return complaintWeb;
    }

    public void setComplaintWeb(String complaintWeb) {
        this.complaintWeb = complaintWeb;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getQrScanText() {
        return qrScanText;
    }

    public void setQrScanText(String qrScanText) {
        this.qrScanText = qrScanText;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMineShareText() {
        return mineShareText;
    }

    public void setMineShareText(String mineShareText) {
        this.mineShareText = mineShareText;
    }

    public String getMineShareUrl() {
        return mineShareUrl;
    }

    public void setMineShareUrl(String mineShareUrl) {
        this.mineShareUrl = mineShareUrl;
    }
}
