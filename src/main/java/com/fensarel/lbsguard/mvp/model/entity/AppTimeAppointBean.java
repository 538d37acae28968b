/*
 * Holds one appointment entry (device, type, content, creation time, state) together with fields
 * for an app, a plan, feedback and a photo, as a bean serializable through BaseBean. The two
 * constructors fill different subsets of these fields, and every field also has a getter and
 * setter. There is no validation, and nothing ties the fields together.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppTimeAppointBean extends BaseBean {
    private String id;
    private long appTime;
    private String appName;
    private int planType;
    private long startTime;
    private int feedBackCount;
    /**
     * A single InformationBean, not a list, unlike FeedbackBean; it stays null until
     * setFeedBackInfo is called.
     */
    private InformationBean feedBackInfo;
    private int imageIndex;
    private String photoUri;
    private String deviceName;
    private int appointType;
    private String appointContent;
    private long makeTime;
    private int appointState;

    /**
     * Sets only these six fields. id, appTime, appName, planType, startTime, feedBackCount,
     * feedBackInfo and photoUri keep Java defaults: 0 for numbers, null for references.
     */
    public AppTimeAppointBean(int imageIndex, String deviceName, int appointType, String appointContent, long makeTime, int appointState) {
        this.imageIndex = imageIndex;
        this.deviceName = deviceName;
        this.appointType = appointType;
        this.appointContent = appointContent;
        this.makeTime = makeTime;
        this.appointState = appointState;
    }

    /**
     * Leaves every field at 0 or null, to be filled through setters.
     */
    public AppTimeAppointBean() {
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public String getAppointContent() {
        return appointContent;
    }

    public void setAppointContent(String appointContent) {
        this.appointContent = appointContent;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public int getAppointState() {
        return appointState;
    }

    public void setAppointState(int appointState) {
        this.appointState = appointState;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAppTime() {
        return appTime;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getFeedBackCount() {
        return feedBackCount;
    }

    public void setFeedBackCount(int feedBackCount) {
        this.feedBackCount = feedBackCount;
    }

    public InformationBean getFeedBackInfo() {
        return feedBackInfo;
    }

    public void setFeedBackInfo(InformationBean feedBackInfo) {
        this.feedBackInfo = feedBackInfo;
    }
}
