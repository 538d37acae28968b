/*
 * Posts a notification titled with the app name, showing the given text and expandable as big
 * text. On API 26 and above it first creates a high-importance channel and uses the platform
 * builder; below that it uses the support-library compat builder. Every call posts with the same
 * id, so a new message replaces the one already shown instead of stacking.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fensarel.lbsguard.R;

public class NotificationHelper {
    public static void showNotification(Context context, String content) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "";
            CharSequence channel_name = "";
            // Creating a channel whose id already exists does not recreate it, so doing this on
            // each call is allowed; the importance given here takes effect only when the channel
            // is first created.
            NotificationChannel channel = new NotificationChannel(id, channel_name, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            notification = new Notification.Builder(context, id)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(content)
                    .setSmallIcon(com.fensarel.lbsguard.R.mipmap.a)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.fensarel.lbsguard.R.mipmap.a))
                    .setStyle(new Notification.BigTextStyle().setBigContentTitle(context.getString(R.string.app_name)).bigText(content))
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(content)
                    .setSmallIcon(com.fensarel.lbsguard.R.mipmap.a)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.fensarel.lbsguard.R.mipmap.a))
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.app_name)).bigText(content))
                    .build();
        }
        manager.notify(1, notification);
    }
}
