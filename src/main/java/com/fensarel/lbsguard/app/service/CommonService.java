package com.fensarel.lbsguard.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fensarel.lbsguard.R;

/**
 * Keeps the app running in the foreground while the main screen is open, under one ongoing
 * notification.
 */
public class CommonService extends Service {
    private static final String CHANNEL_ID = "common_service";

    @Override
    public void onCreate() {
        super.onCreate();
        // Calling startForeground at creation meets the deadline that startForegroundService sets.
        startInForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on every start; posting id 1 again only updates the one ongoing notification.
        startInForeground();
        // Asks the system to recreate the service after it is killed; onStartCommand then gets a
        // null intent.
        return START_STICKY;
    }

    private void startInForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists changes nothing, so this can run on every
            // start; LOW importance makes it silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                .setOngoing(true)
                .build();
        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }
}
