package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.utils.NotificationPermissionUtils;
import com.fensarel.lbsguard.mvp.ui.View.BatteryOptimizationDialog;
import com.fensarel.lbsguard.mvp.ui.View.TipsDialog;
import com.fensarel.lbsguard.mvp.ui.View.VideoDialogLayer;

/**
 * 消息通知设置: the notification state, and the keep-alive and auto-start settings through their
 * dialogs.
 */
public class SetNotifyPermissionActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetNotifyPermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_notify_permission);
        // Each button only opens a dialog; this screen changes no setting itself.
        findViewById(R.id.notify_keep_alive).setOnClickListener(v -> new BatteryOptimizationDialog(this).show());
        findViewById(R.id.notify_auto_start).setOnClickListener(v -> TipsDialog.create(this).show());
        findViewById(R.id.notify_video).setOnClickListener(v -> new VideoDialogLayer(this, R.raw.c).show());
    }

    @Override
    protected void onResume() {
        // Read in onResume rather than onCreate, so the label updates whenever the screen returns
        // to the front, such as after notifications are changed in system settings.
        super.onResume();
        ((TextView) findViewById(R.id.notify_state)).setText(NotificationPermissionUtils.areNotificationsEnabled(this) ? R.string.notify_on : R.string.notify_off);
    }
}
