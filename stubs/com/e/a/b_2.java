// Stand-in for RxPermissions (obfuscated name kept): asks the platform for runtime permissions.
package com.e.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Activity activity;

    public b_2(Activity activity) {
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

    public void request(String... permissions) {
        activity.requestPermissions(permissions, 42);
    }
}
