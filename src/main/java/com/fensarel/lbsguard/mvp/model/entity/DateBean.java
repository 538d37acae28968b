/*
 * Holds a date as two strings, dateFormat and dateTmp, with package-private fields and public
 * accessors; nothing is parsed or validated.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class DateBean extends BaseBean {
    String dateFormat;
    String dateTmp;

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateTmp() {
        return dateTmp;
    }

    public void setDateTmp(String dateTmp) {
        this.dateTmp = dateTmp;
    }
}
