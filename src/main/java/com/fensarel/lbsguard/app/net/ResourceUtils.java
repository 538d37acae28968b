/*
 * Resolves string resources through the application context, so callers need no Context of their
 * own.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.LbsApp;

/**
 * ResourceUtils
 *
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return LbsApp.getContext().getString(resId);
    }
}
