package com.fensarel.lbsguard.app.utils;

import android.os.Build;

/**
 * Phone maker checks, from Build.MANUFACTURER or Build.BRAND.
 */
public class RomUtils {

    /**
     * True when the manufacturer equals name ignoring case, or when
     * SimOperatorUtils.isDeviceBrand(name) reports it.
     */
    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || SimOperatorUtils.isDeviceBrand(name);
    }

    public static boolean isXiaomi() {
        // Redmi devices count as Xiaomi.
        return is("xiaomi") || is("redmi");
    }

    public static boolean isMiui() {
        return isXiaomi();
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isHuawei() {
        // Honor devices count as Huawei here.
        return is("huawei") || is("honor");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }
}
