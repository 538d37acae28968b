/*
 * Keeps process-wide static state: payment flags, an order id, the current location and user
 * session values. It also offers two helpers: a great-circle distance in metres and a relative
 * "time ago" label. The fields are public, non-final statics shared by every caller in the
 * process, and each keeps its last assigned value until something reassigns it.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalUserInfo {
    /**
     * All payment flags start false and OrderId starts empty; nothing in this class changes them.
     */
    public static boolean PayResult = false;
    public static boolean GetPayResult = false;
    public static boolean GotoPay = false;
    public static String OrderId = "";
    public static double MyLatitude = 0;
    public static double MyLongtitude = 0;
    public static String MyLocation = "";

    private static final double EARTH_RADIUS = 6378137.0; //赤道半径(单位m)

    /**
     * Haversine formula on a sphere of radius EARTH_RADIUS; each point is given longitude first,
     * then latitude, in degrees. Example: from (0,0) to (1,0) the central angle is 1 degree,
     * 0.0174533 rad, times 6378137, giving 111319.4908 m.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {

        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);

        double latDiff = radLat1 - radLat2;
        double lngDiff = rad(lng1) - rad(lng2);

        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(lngDiff/2),2)));
        distance = distance * EARTH_RADIUS;
        // Multiplies by 10000, rounds to a long, then divides by 10000.0 so the result stays
        // floating-point: the distance to 0.0001 m.
        distance = Math.round(distance * 10000) / 10000.0;

        return distance;
    }

    private static double rad(double degrees) {
        return degrees * Math.PI / 180.0;
    }


    /**
     * Turns a timestamp string into a relative label: under a minute "刚刚", under an hour "N分钟前",
     * under a day "N小时前". Whole days give "N天前", but only when the first three characters of the
     * input match those of the current time. Example: 150 s ago gives elapsed 150000 ms, hour 0,
     * min 2, so "2分钟前". A parse failure returns the input unchanged, and null input returns null,
     * because the exception is caught.
     */
    public static String getShowTime(String time) { //格式："yyyy-MM-dd HH:mm:ss"
        String showTime = time;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time);
            Date now = new Date();
            long elapsed = now.getTime() - date.getTime();
            // A time in the future makes elapsed negative, which skips every branch and returns
            // the input string.
            if (elapsed >= 0) {
                long day = elapsed / (24 * 60 * 60 * 1000);
                if (day > 0) {
                    String nowText = simpleDateFormat.format(now);
                    String timePrefix = time.substring(0, 3);
                    String nowPrefix = nowText.substring(0, 3);
                    // If the three-character prefixes differ, a day count above zero still falls
                    // through and the original string is returned.
                    if (timePrefix.equals(nowPrefix)) {
                        showTime = day + "天前";
                    }
                } else {
                    // day is 0 on this branch, so hour is just elapsed over one hour. Example: 90
                    // minutes gives "1小时前".
                    long hour = (elapsed - day * 24 * 3600 * 1000) / (3600 * 1000);
                    if (hour > 0) {
                        showTime = hour + "小时前";
                    } else {
                        // day and hour are both 0 on this path, so this is whole minutes of
                        // elapsed; 59 seconds gives 0 and becomes "刚刚".
                        long min = (elapsed - day * 24 * 3600 * 1000 - hour * 3600 * 1000) / (60 * 1000);
                        if (min > 0) {
                            showTime = min + "分钟前";
                        } else {
                            showTime = "刚刚";
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return showTime;
    }

    public static String Judge_Login = "has_login";
    public static int backFailedCount=0;
    public static int backSuccessHeartCount=0;
    public static int frontHeartCount=0;

    public static String Phone = "";
    public static String OpenString = "";
    /**
     * Starts at 1, unlike the other numeric session fields, which start at 0.
     */
    public static int OpenStatus = 1;
    public static String User_Id = "";
    public static String User_Name = "";
    public static boolean Vip=false;
    public static long Vip_Days=0;
    public static int Money=0;
    /**
     * A boxed Boolean starting false; Contact below starts null.
     */
    public static Boolean hasShowMap=false;
    public static List<String> Contact;

    private static final String INSTALLATION = "INSTALLATION";
}
