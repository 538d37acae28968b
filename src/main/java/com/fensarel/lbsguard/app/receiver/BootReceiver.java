package com.fensarel.lbsguard.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.service.CommonService;

/**
 * After the phone boots, starts the background service again for a logged-in user, as the main
 * screen does. It is also the callback the launcher sends once a pinned shortcut is added; nothing
 * to do for that.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, such as the pinned-shortcut callback, does nothing; so does a boot
        // while not logged in.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && SharedPrefUtils.getBoolean(context, "sp_key_is_login")) {
            Intent service = new Intent(context, CommonService.class);
            // From Android O a background start must use startForegroundService, and the service
            // must then call startForeground soon, as CommonService does in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        }
    }
}
