/*
 * Holds one feedback entry, the element type of FeedbackBean's list and of
 * AppTimeAppointBean.feedBackInfo. Its agreement and operator ids are longs and its creation time
 * is a nullable Long.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class InformationBean extends BaseBean {

    /**
     * long here, whereas FeedbackItemBean uses an int agreementId and a String operatorId.
     */
    private long agreementId;
    private long operatorId;
    private String deviceName;
    private String feedbackContent;
    private String photoUrl;
    /**
     * Boxed Long that stays null when unset, so unboxing getCreateTime() into a long throws
     * NullPointerException.
     */
    private Long createTime;
    private int id;

    public void setAgreementId(long agreementId) {
        this.agreementId = agreementId;
    }

    public long getAgreementId() {
        return agreementId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public long getOperatorId() {
        return operatorId;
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

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
