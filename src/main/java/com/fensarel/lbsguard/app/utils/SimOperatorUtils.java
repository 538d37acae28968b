/*
 * Small device helpers: a case-insensitive check of Build.BRAND, and a mapping from the SIM
 * operator code to one of three carrier name strings used on the login page.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ValueUtils;

public class SimOperatorUtils {

    private static int[] carrierCodes;
    private static int[] carrierCache;

    public static boolean isDeviceBrand(String brand) {
        if (brand.equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    public static String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) LbsApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager.getSimOperator();
        // getSimOperator returns the MCC plus MNC digits; any code that matches none of the listed
        // values, including an empty one, falls through to the default name at the end.
        if (ValueUtils.isNotNull(carrier)) {
            if (carrier.equals("46000") || carrier.equals("46002") || carrier.equals("46007")) {

                return "ChinaMobile";
            } else if (carrier.equals("46001")) {

                return "ChinaUnicom";
            } else if (carrier.equals("46003")) {

                return "ChinaTelecom";
            }
        }
        return "ChinaMobile";
    }
}
