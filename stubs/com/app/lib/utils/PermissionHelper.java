// Stand-in for the in-house MVP framework (com.app.lib): asks for permissions through RxPermissions
// and answers the callback once the screen has the answer; a refusal goes to onDenied.
package com.app.lib.utils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionHelper {
    public static void request(PermissionCallback callback, RxPermissions permissions, RxErrorHandler errorHandler, String... names) {
        List<String> missing = permissions.missing(names);
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            permissions.request(() -> {
                List<String> denied = permissions.missing(names);
                if (denied.isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied(denied);
                }
            }, missing.toArray(new String[0]));
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> permissions);

        void onPermanentlyDenied(List<String> permissions);
    }
}
