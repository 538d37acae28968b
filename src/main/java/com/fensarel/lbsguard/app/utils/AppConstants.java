/*
 * Holds app-wide values as public static fields: permission sets for location requests, drawable
 * and color resource tables read by position, link strings, preference keys, and session strings
 * that other code writes and reads at run time.
 */
package com.fensarel.lbsguard.app.utils;

import android.Manifest;

import com.fensarel.lbsguard.R;

public class AppConstants {

    public final static String[] LOCATION_PERMISSIONS            = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Same as the foreground set plus background location, for requests that need location while
     * the app is not in front.
     */
    public final static String[] LOCATION_BACKGROUND_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    /**
     * These start as empty strings, not null, so readers can use them before anything has assigned
     * a value.
     */
    public static String currentPhone = "";
    public static String cachedMacAddress = "";
    public static String cachedOaid = "";
    public static String currentNickname = "";

    /**
     * Both tables are read by index, so valid indexes run 0 to 3 for avatars and 0 to 9 for
     * colors.
     */
    public final static int[] AVATAR_IMAGES = new int[]{
            R.drawable.il,
            R.drawable.im,
            R.drawable.in,
            R.drawable.io
    };

    public final static int[] THEME_COLORS = new int[]{
            R.color.a0,
            R.color.a2,
            R.color.a3,
            R.color.a4,
            R.color.a5,
            R.color.a6,
            R.color.a7,
            R.color.a8,
            R.color.a9,
            R.color.a1
    };

    /**
     * Entry 0 is empty, so only indexes 1 and 2 yield a link.
     */
    public final static String[] JUMP_URLS = new String[]{
            "",
            "http://sp.promo.example/jump?jkey=aitravel",
            "http://sp.promo.example/jump?jkey=setperson"
    };

    public static String APP_LIST_KEY = "applist";
    public static String TOTAL_TIME_KEY = "total_time";

}
