/*
 * Reports whether the app may post notifications by calling hidden platform methods through
 * reflection. On API 26 and above it asks the notification service binder about this package and
 * uid; below that it asks AppOpsManager about the post-notification op. The two paths fail
 * differently: an error on the newer path reports enabled, while on the older path it reports
 * disabled.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <pre>
 *     desc : 通知权限判断
 * </pre>
 */
public class NotificationPermissionUtils {

    /**
     * 是否有通知权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return checkNotificationViaService(context);
        } else {
            return checkNotificationByOps(context);
        }
    }

    /**
     * 8.0以下 通过反射获取是否有通知权限
     */
    private static boolean checkNotificationByOps(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int uid = context.getApplicationInfo().uid;
        String packageName = context.getApplicationContext().getPackageName();
        try {
            Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
            Method checkOP = appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // The field is static, so the object passed to get is ignored and only the op code
            // value is read.
            Field OPPOST = appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) OPPOST.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; ignored, errored and default modes all give
            // false.
            return ((Integer) checkOP.invoke(manager, value, uid, packageName) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when any reflective step throws, for example when the method or field is absent.
        return false;
    }

    /**
     * 8.0以上 通知是否开启可以通过NotificationManager获取
     */
    private static boolean checkNotificationViaService(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        int uid = context.getApplicationInfo().uid;
        boolean enabled = true;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getDeclaredMethod finds only methods declared on that exact runtime class, not
            // inherited ones.
            Method sService = mNotificationManager.getClass().getDeclaredMethod("getService");
            sService.setAccessible(true);
            Object iNotificationManager = sService.invoke(mNotificationManager);
            Method method = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            method.setAccessible(true);
            enabled = (boolean) method.invoke(iNotificationManager, packageName, uid);

        } catch (Exception e) {
            // Any reflection failure yields true, so an unknown state is reported as enabled.
            enabled = true;
        }
        return enabled;
    }

}
