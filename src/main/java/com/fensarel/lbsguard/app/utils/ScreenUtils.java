package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Screen height in px; with includeNavigationBar the full display, else the area apps get.
     */
    public static int getScreenHeight(Context context, boolean includeNavigationBar) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (includeNavigationBar) {
            // getRealMetrics reports the whole display. getMetrics leaves out system decoration
            // such as the navigation bar, so its height can be smaller.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }
}
