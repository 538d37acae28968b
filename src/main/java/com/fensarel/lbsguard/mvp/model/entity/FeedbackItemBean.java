/*
 * Plain holder for one feedback record: agreement id, creation time, device name, text, record id,
 * operator id and photo URL, each with an unchecked getter and setter.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class FeedbackItemBean extends BaseBean {

    /**
     * agreementId is an int here, while InformationBean stores it as a long; moving values between
     * the two beans needs an explicit conversion.
     */
    private int agreementId;
    /**
     * Primitive long, so an unset time reads as 0; InformationBean instead uses a boxed Long that
     * reads as null.
     */
    private long createTime;
    private String deviceName;
    private String feedbackContent;
    private int id;
    /**
     * Held as a String, whereas InformationBean keeps operatorId as a long.
     */
    private String operatorId;
    private String photoUrl;

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }

    public int getAgreementId() {
        return agreementId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
