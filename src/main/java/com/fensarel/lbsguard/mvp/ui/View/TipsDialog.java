/*
 * A DialogLayer that tells the user to switch the app's auto-start to manual management and turn
 * on its startup options, with later, close and settings buttons. Every button closes this layer
 * and then opens a KeepAliveSettingDialog. The settings button first tries to open the auto-start
 * or security page for the ROM that RomUtils detects, falling back to the app's details screen,
 * and shows a step-by-step tip. Confirming the KeepAliveSettingDialog shows a fresh TipsDialog, so
 * the two dialogs can alternate.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.mvp.ui.activity.KeepAliveSettingDialog;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class TipsDialog extends DialogLayer {
    public Context context;
    public static TipsDialog create(Context context){
        return new TipsDialog(context);
    }

    public TipsDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.eo);
    }

    @Override
    public void onShow(){
        super.onShow();
        TextView messageView = getView(R.id.wi);
        messageView.setText(Html.fromHtml("由于系统限制，我们无法判断您是否已将自启动改成<font color = '#000000'>【手动管理】</font>，请自行确保将APP自启动改成<font color = '#000000'>【手动管理】</font>并将手动管理中的<font color = '#000000'>【三个自启动（自启动/后台活动/关联启动）】</font>全部打开！"));
        // clicks are throttled to one per 2 seconds
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.wh)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> onLaterClick(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.di)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> onCloseClick(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.sn)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> onSettingsClick(event));
    }

    /**
     * The later and close buttons behave the same way: close this layer, then show the keep-alive
     * dialog.
     */
    private void onLaterClick(kotlin.Unit event) throws Throwable {
        dismiss(true);
        showKeepAliveDialog();
    }


    private void onCloseClick(kotlin.Unit event) throws Throwable {
        dismiss(true);
        showKeepAliveDialog();
    }

    /**
     * The ROM checks run in a fixed order and the first match wins, so only one branch runs. The
     * dismiss and keep-alive steps below follow in every case.
     */
    private void onSettingsClick(kotlin.Unit event) throws Throwable {
        if(RomUtils.isHuawei()){
            openHuaweiSettings();
        }else if(RomUtils.isMiui()){
            openMiuiSettings();
        }else if(RomUtils.isOppo()){
            openOppoSettings();
        }else if(RomUtils.isVivo()){
            openVivoSettings();
        }else if(RomUtils.isMeizu()){
            openMeizuSettings();
        }else if(RomUtils.isSamsung()){
            openSamsungSettings();
        }else {
            // unknown ROM: fall back to the app's system details page
            Intent intent = new Intent();
            // NEW_TASK is needed when an Activity is started from a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package URI naming this app makes the details action open this app's own entry.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            AppHelper.startActivity(intent);
        }
        dismiss(true);
        showKeepAliveDialog();
    }

    public void openHuaweiSettings() {
        // The second component is tried only when starting the first throws. If the second also
        // throws, the exception leaves the method and the tip is not shown.
        try {
            startComponent("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }

        showTip("操作步骤：应用启动管理 -> 关闭应用开关 -> 打开允许自启动");
    }

    public void openMiuiSettings() {
        startComponent("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        showTip("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动");
    }

    public void openOppoSettings() {
        // try the known security-center packages one after another
        try {
            // Each next package is tried only when the previous launch throws. If the last one
            // throws too, the exception leaves the method and the tip is skipped.
            launchApp("com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                launchApp("com.oppo.safe");
            } catch (Exception e1) {
                try {
                    launchApp("com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    launchApp("com.coloros.safecenter");
                }
            }
        }

        showTip("操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动");
    }

    public void openVivoSettings() {
        launchApp("com.iqoo.secure");
        showTip("操作步骤：权限管理 -> 自启动 -> 允许应用自启动");
    }

    public void openMeizuSettings() {
        launchApp("com.meizu.safe");
        showTip("操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行");
    }

    public void openSamsungSettings() {
        // This uses the same fallback pattern, with two packages.
        try {
            launchApp("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchApp("com.samsung.android.sm");
        }

        showTip("操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用");
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity. That null goes straight to startActivity.
     */
    private void launchApp(String packageName) {
        AppHelper.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    /**
     * Builds an explicit Intent naming both the package and the activity class, so the system does
     * not resolve it against other apps.
     */
    private void startComponent(String packageName, String componentName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, componentName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.startActivity(intent);
    }

    /**
     * The step text is written to the log and also shown to the user. This runs after the settings
     * screen has been started.
     */
    public void showTip(String msg) {
        LogUtils.log(msg);
        AppHelper.showMessage(msg);
    }

    private void showKeepAliveDialog(){
        // The confirm callback builds a new TipsDialog from the stored context, because on every
        // path that reaches this method the current instance has already been dismissed.
        KeepAliveSettingDialog dialog = new KeepAliveSettingDialog(getActivity(), new KeepAliveSettingDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                create(TipsDialog.this.context).show();
            }
        });
        dialog.show();
    }
}
