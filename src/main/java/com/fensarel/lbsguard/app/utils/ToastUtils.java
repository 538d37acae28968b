/*
 * Shows toasts through one lazily created Toast built on the application context, so each message
 * replaces the text, duration and position of that same toast instead of queuing a new one. The
 * public helpers only pick short or long duration and resolve resource ids before delegating to
 * showToast.
 */
package com.fensarel.lbsguard.app.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ResourceUtils;
import com.fensarel.lbsguard.app.net.ValueUtils;

public class ToastUtils {
    private static Toast toast;
    private static int   toastDuration;

    private static Toast getToast() {
        if (ValueUtils.isNull(toast)) {
            synchronized (ToastUtils.class) {
                // Checked again inside the lock so two threads racing here still create only one
                // Toast.
                if (ValueUtils.isNull(toast)) {
                    /*获取单例的toast*/
                    toast = Toast.makeText(LbsApp.getContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    /**
     * 显示短时间的toast
     *
     * @param text CharSequence
     */
    public static void showShort(CharSequence text) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, text);
    }

    /**
     * 显示短时间的toast
     *
     * @param textRes 资源文件ID
     */
    public static void showShortRes(int textRes) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(textRes));
    }

    /**
     * 显示长时间的toast
     *
     * @param text CharSequence
     */
    public static void showLong(CharSequence text) {
        ToastUtils.showToast(Toast.LENGTH_LONG, text);
    }

    /**
     * 显示长时间的toast
     *
     * @param textRes 资源文件ID
     */
    public static void showLongRes(int textRes) {
        ToastUtils.showToast(Toast.LENGTH_LONG, ResourceUtils.getString(textRes));
    }

    /**
     * toast 主方法
     *
     * @param duration 显示时长
     * @param text     CharSequence
     */
    private static void showToast(int duration, CharSequence text) {
        try {
            Toast result = getToast();
            if (ValueUtils.isNotNull(result) &&
                    ValueUtils.isNotEmpty(text.toString().replaceAll(" ", ""))) {
                result.setText(text);
                result.setDuration(duration);
                // Anchored to the bottom with a 100 pixel upward offset on every show.
                result.setGravity(Gravity.BOTTOM, 0, 100);
                result.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
