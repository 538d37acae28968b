/*
 * Gathers app and device identifiers from the package manager, system services, Build constants,
 * shared preferences and network interfaces, and stores them on the AppConfig singleton.
 * HttpRequest.buildCommonParams reads only those stored fields, so initDeviceInfo has to run
 * before requests are built. Most getters swallow failures and return an empty string, though some
 * can also yield null. The OAID and MAC address are cached in AppConstants statics for the
 * process, and the UUID is kept in shared preferences across launches.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.AppConstants;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Each field is read once here, so a later change such as a switch from Wi-Fi to mobile data
     * is not seen until this runs again.
     */
    public static void initDeviceInfo() {
        AppConfig.getInstance().AppVersionName = getAppVersionName();
        AppConfig.getInstance().AppName = getAppName();
        AppConfig.getInstance().AppPackageName = getAppPackageName();
        AppConfig.getInstance().APNType = getApnType();
        AppConfig.getInstance().AndroidId = getAndroidId();
        AppConfig.getInstance().SDKIncremental = getSdkIncremental();
        AppConfig.getInstance().SystemModel = getSystemModel();
        AppConfig.getInstance().ChannelName = getChannelName();
        AppConfig.getInstance().IMEI = getImei();
        AppConfig.getInstance().OAID = getOaid();
        AppConfig.getInstance().MacAddress = getMacAddress();
        AppConfig.getInstance().UUID = getUuid();
        AppConfig.getInstance().SDKVersion = getSdkVersion();
        AppConfig.getInstance().UserAgent = getUserAgent();
    }

    /**
     * 获取应用版本名
     */
    private static String getAppVersionName() {
        // Starts as "" so that a lookup exception, caught below, yields an empty name rather than
        // null.
        String versionName = "";

        try {
            // ---get the package info---
            PackageManager packageManager = LbsApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(LbsApp.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取应用名称
     */
    private static String getAppName() {
        try {
            PackageManager packageManager = LbsApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(LbsApp.getContext().getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws and the catch returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return LbsApp.getContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取包名
     */
    private static String getAppPackageName() {
        String packageName = "";
        try {
            // ---get the package info---
            PackageManager packageManager = LbsApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(LbsApp.getContext().getPackageName(), 0);
            packageName = packageInfo.packageName;
            if (packageName == null || packageName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return packageName;
    }


    /**
     * 获取APNType
     */
    private static int getApnType() {
        ConnectivityManager manager = (ConnectivityManager) LbsApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives 2, the same value as Wi-Fi and any unlisted mobile subtype.
        if (networkInfo == null) {
            return 2;
        }
        int nType = networkInfo.getType();
        // Result codes are 5 for LTE when not roaming, 4 for UMTS, HSDPA or non-roaming EVDO_0,
        // and 6 for GPRS, EDGE or non-roaming CDMA. Everything else stays 2; for example, LTE
        // while roaming matches no branch and returns 2.
        int apnType = 2;
        if (nType == ConnectivityManager.TYPE_WIFI) {

        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int networkType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) LbsApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);

			//4g
			if (networkType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {//lte
				apnType = 5;
			} else if ((networkType == TelephonyManager.NETWORK_TYPE_UMTS
					|| networkType == TelephonyManager.NETWORK_TYPE_HSDPA)//3g
					|| (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming()))
				apnType = 4;
			else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS//2g
					|| networkType == TelephonyManager.NETWORK_TYPE_EDGE
					|| (networkType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming()))
				apnType = 6;
        }
        return apnType;
    }

    /**
     * 设备id
     */
    private static String getAndroidId() {
        return Settings.System.getString(LbsApp.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 固件版本
     */
    private static String getSdkIncremental() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备型号
     */
    private static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取渠道名称
     */
    public static String getChannelName() {
        // Walle reads channel info packed into the installed APK; when none is found, the channel
        // is the literal "test".
        com.meituan.android.walle.ChannelInfo channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(LbsApp.getContext());
        if (channelInfo != null) {
            return channelInfo.getChannel();
        }
        return "test";
    }

    /**
     * 获取IMEI
     */
    private static String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) LbsApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission and throws without it; catching
            // Throwable turns that, and a null id, into "".
            String imei = telephonyManager.getDeviceId();
            if (imei == null) {
                return "";
            } else {
                return imei;
            }
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 获取oaid
     */
    private static String getOaid() {
        // An empty cache counts as unset, so every call reads preferences again until a non-empty
        // value is stored under sp_key_oaid.
        if (!TextUtils.isEmpty(AppConstants.cachedOaid)) {
            return AppConstants.cachedOaid;
        }
        AppConstants.cachedOaid = SharedPrefUtils.getString(LbsApp.getContext(), "sp_key_oaid", "");
        return AppConstants.cachedOaid;
    }

    private static String getMacAddress() {
        // Same cache rule as getOaid: a null or empty address is looked up again on the next call.
        if (!TextUtils.isEmpty(AppConstants.cachedMacAddress)) {
            return AppConstants.cachedMacAddress;
        }
        String marshmallowMac = "";
        // From Android M, WifiInfo reports a fixed placeholder instead of the hardware address, so
        // the address is read from the wlan0 interface instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            marshmallowMac = getWifiMacAddress();
            AppConstants.cachedMacAddress = marshmallowMac;
            return AppConstants.cachedMacAddress;
        } else {
            try {
                WifiManager wifi = (WifiManager) LbsApp.getContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    return "";
                } else {
                    WifiInfo info = wifi.getConnectionInfo();
                    String mac = info != null ? info.getMacAddress() : "";
                    AppConstants.cachedMacAddress = mac;
                    return AppConstants.cachedMacAddress;
                }
            } catch (Throwable t) {
                return "";
            }
        }
    }

    /**
     * 获取 wifi mac
     */
    private static String getWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, compared ignoring case, is considered; if none
                // is present, the loop ends and "" is returned.
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface without a hardware address yields null, which
                    // getMacAddress caches and returns, and TextUtils.isEmpty then treats it as
                    // uncached.
                    return null;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A, 0x1B,
                    // 0xFF give "0A:1B:FF:" and the trailing colon is removed below.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * 获取uuid
     */
    public static String getUuid() {
        // The "UUid" preference keeps the value across launches, so the id is generated at most
        // once per install unless preferences are cleared.
        String uuid = SharedPrefUtils.getString(LbsApp.getContext(), "UUid");
        if (TextUtils.isEmpty(uuid)) {
            String id = getAndroidId();
            // A null or empty Android ID falls back to a random UUID, and either source is passed
            // through AppHelper.encode before it is stored.
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
                uuid = AppHelper.encode(id);
            } else {
                uuid = AppHelper.encode(id);
            }
            SharedPrefUtils.put(LbsApp.getContext(), "UUid", uuid);
        }
        return uuid;
    }

    /**
     * sdk版本
     */
    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取UserAgent
     */
    private static String getUserAgent() {
        // This is the VM's default HTTP agent property, which can be null; nothing here
        // substitutes a default.
        return System.getProperty("http.agent");
    }


}
