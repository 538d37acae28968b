/*
 * Holds one notice: an id, title, content and start and end times kept as strings. It implements
 * Serializable directly rather than extending BaseBean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    /**
     * Id : 公告Id
     * Title : 公告标题
     * Content : 公告内容
     * StartTime : 公告开始时间
     * EndTime : 公告结束时间
     */

    int Id;
    String Title;
    String Content;
    /**
     * Start and end are plain strings; nothing here parses them or checks that the end comes after
     * the start.
     */
    String StartTime;
    String EndTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
