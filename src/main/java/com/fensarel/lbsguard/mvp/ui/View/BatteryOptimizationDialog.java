/*
 * Asks the user about battery optimization and records the answer as a boolean preference under
 * sp_key_open_the_keep_alive. Declining stores false and closes the dialog. Accepting stores true
 * and runs openBatterySettings, which checks the power manager and may open the system screen that
 * requests an exemption. Both paths end by showing a KeepAliveSettingDialog, whose confirm opens a
 * TipsDialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ResourceUtils;
import com.fensarel.lbsguard.mvp.ui.activity.KeepAliveSettingDialog;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class BatteryOptimizationDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.qf)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onNotNowClicked(it));
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.bb)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onOpenClicked(it));
    }

    private void onNotNowClicked(Object o) throws Throwable {
        // Declining still leads on to the keep-alive dialog after the dialog closes.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sp_key_open_the_keep_alive", false).apply();
        dismiss(true);
        showKeepAliveDialog();
    }

    private void onOpenClicked(Object o) throws Throwable {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sp_key_open_the_keep_alive", true).apply();
        openBatterySettings();
    }

    public BatteryOptimizationDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.b9);
    }

    public void openBatterySettings() {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // The request screen is launched only if some activity resolves the intent and the app
            // is not already exempt. An exempt app gets a toast instead. An unresolved intent gets
            // the hc string toast, and the dialog stays open.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                if (!isIgnoring) {
                    AppHelper.startActivity(intent);
                    dismiss(true);
                } else {
                    showToast("已忽略电池优化！");
                    dismiss(true);
                }
            } else {
                showToast(ResourceUtils.getString(R.string.hc));
            }

            // Reached on every branch that throws nothing, so the keep-alive dialog follows
            // whichever outcome the check had; an exception skips it and is only printed.
            showKeepAliveDialog();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the text and also shows it to the user.
     */
    public void showToast(String msg){
        LogUtils.log(msg);
        AppHelper.showMessage(msg);
    }

    private void showKeepAliveDialog() {
        KeepAliveSettingDialog dialog = new KeepAliveSettingDialog(getActivity(), new KeepAliveSettingDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                TipsDialog.create(context).show();
            }
        });

        dialog.show();
    }
}
