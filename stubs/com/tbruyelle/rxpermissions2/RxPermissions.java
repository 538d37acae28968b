// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): asks the platform for runtime permissions.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** The permissions of the list that are not granted yet. */
    public List<String> missing(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Asks for the permissions and runs answered once the screen has the answer. */
    public void request(Runnable answered, String... permissions) {
        ((FragmentActivity) activity).permissionsCallback = (requestCode, names, grantResults) -> {
            if (requestCode == 42) {
                ((FragmentActivity) activity).permissionsCallback = null;
                answered.run();
            }
        };
        activity.requestPermissions(permissions, 42);
    }
}
