/*
 * Describes one function entry: a label, an icon resource id, a target class, an optional friend
 * and a boxed click flag.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.fensarel.lbsguard.app.net.bean.FriendBean;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending BaseBean, so it has no toJson.
 */
public class MainFunctionBean implements Serializable {

    /**
     * Java serialization of an instance fails if this field is non-null and FriendBean is not
     * Serializable.
     */
    private FriendBean friendBean;
    private String funName;
    private int iconRid;
    private Class<?> activityClass;
    /**
     * Stored as given, so getClick can return null, and using that in a boolean condition throws
     * NullPointerException.
     */
    private Boolean isClick;

    public MainFunctionBean(String funName, int iconRid, Class<?> activityClass, FriendBean friendBean, Boolean isClick) {
        this.funName = funName;
        this.iconRid = iconRid;
        this.activityClass = activityClass;
        this.friendBean = friendBean;
        this.isClick = isClick;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public int getIconRid() {
        return iconRid;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }


    public Boolean getClick() {
        return isClick;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }
}
