/*
 * Dialog that guides the user through keeping the app running. It shows an info text with two
 * coloured ranges, a keep-alive switch, a notification-settings switch, and close and confirm
 * controls. The switches start from the default shared preference "sp_key_open_the_keep_alive" and
 * from whether notifications are enabled. Turning keep-alive on leads into
 * requestIgnoreBatteryOptimization, and turning the other switch on opens a system settings screen
 * for the package. Confirm hands control to the ConfirmCallback before closing. Views and
 * listeners are set up in onCreate, so they exist only once the dialog has been shown.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ResourceUtils;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.NotificationPermissionUtils;
import com.fensarel.lbsguard.mvp.ui.View.SafeDialog;
import com.suke.widget.SwitchButton;

/**
 * 保活设置对话框
 * 用于引导用户设置应用保活
 */
public class KeepAliveSettingDialog extends SafeDialog {

    public Activity activity;
    public ConfirmCallback callback;
    private SwitchButton keepAliveSwitch, settingsSwitch;
    /**
     * Read once in onCreate from the preference; it only sets the keep-alive switch's start state
     * and is not written back anywhere in this class.
     */
    private Boolean keepAliveOn;
    /**
     * Both arguments are kept in public fields. The activity is the context for preferences,
     * strings, the power service and the package name, and a null callback turns off both the
     * confirm action and the battery-optimization request.
     */
    public KeepAliveSettingDialog(Activity activity, ConfirmCallback callback) {
        super(activity, R.style.f0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        // A tap outside the dialog does not close it; the close icon and the confirm layout
        // dismiss it explicitly.
        setCanceledOnTouchOutside(false);

        //创建可编辑的字符串对象builder
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ImageView closeView = findViewById(R.id.e7);
        RelativeLayout confirmLayout = findViewById(R.id.m3);

        TextView infoView = findViewById(R.id.s);
        keepAliveSwitch = findViewById(R.id.vd);
        settingsSwitch = findViewById(R.id.ve);
        // A missing key reads as false, so the keep-alive switch starts off until the preference
        // has been set elsewhere.
        keepAliveOn = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sp_key_open_the_keep_alive",false);
        keepAliveSwitch.setChecked(keepAliveOn);
        // Starts checked exactly when notifications are reported disabled. The state is set before
        // the listener is attached, so this does not open settings; only a later change to checked
        // does.
        settingsSwitch.setChecked(!NotificationPermissionUtils.areNotificationsEnabled(activity));
        ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.append(activity.getString(R.string.b));

        // The span bounds are fixed character indices into the text of R.string.b: characters 31
        // to 36 and 43 to 47 get the colour, since the end index is exclusive. Editing or
        // translating that string means updating these numbers, and a text shorter than 48
        // characters makes setSpan throw.
        builder.setSpan(firstSpan,31,37,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondSpan,43,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 TextView 的文本
        infoView.setText(builder);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm goes through onLayoutClick, which does nothing when no callback was given.
        confirmLayout.setOnClickListener(v -> onLayoutClick(v));
        keepAliveSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a change to checked acts, so switching keep-alive off triggers nothing. The
                // callback is required here even though it is not called.
                if(callback != null && isChecked) {
                    requestIgnoreBatteryOptimization();
                }
            }
        });

        settingsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent();
                    // The screen is chosen by API level. O and later open the app details page.
                    // Lollipop up to N use the notification settings action with package and uid
                    // extras. KitKat, which this equality test limits to API 19, opens the details
                    // page with the default category. Older levels open the details page from
                    // Gingerbread up, or the installed-app details activity on Froyo and below.
                    // The O and pre-KitKat paths add FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package",
                                AppConfig.getInstance().AppPackageName, null));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package",
                                AppConfig.getInstance().AppPackageName);
                        intent.putExtra("app_uid",
                                activity.getApplicationInfo().uid);

                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:"
                                + AppConfig.getInstance().AppPackageName));

                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package",
                                    AppConfig.getInstance().AppPackageName, null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings",
                                    "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName",
                                    AppConfig.getInstance().AppPackageName);
                        }
                    }
                    // Launched through AppHelper, with the package name taken from AppConfig
                    // rather than from the activity.
                    AppHelper.startActivity(intent);
                }
            }
        });
    }

    /**
     * Dismisses only together with a callback call, so with a null callback a tap on the confirm
     * layout leaves the dialog open.
     */
    private void onLayoutClick(View v) {
        if (callback != null) {
            callback.onConfirm();
            dismiss();
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    @Override
    public void show() {
        super.show();
    }

    /** 判断是否可以忽略电池优化 */
    public void requestIgnoreBatteryOptimization() {
        // Asks the system only when the app is not yet exempt. If an activity resolves the request
        // intent and optimizations are not ignored, the system prompt opens; if the app is already
        // exempt, a message says so. If nothing resolves, the R.string.hc message is shown. Any
        // Exception thrown on the way is only printed.
        try {
            boolean hasIgnored = false;
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            //判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The request action needs the app as a package: URI to know which package to exempt.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            if(intent.resolveActivity(activity.getPackageManager()) != null){  //可以接收
                if (!hasIgnored) {
                    AppHelper.startActivity(intent);
                }else{
                    showMessage("已忽略电池优化！");
                }
            }else{  //没有找到
                showMessage(ResourceUtils.getString(R.string.hc));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports the battery check's outcome as a short message through AppHelper.
     */
    public void showMessage(String message) {
        LogUtils.checkNotNull(message);
        AppHelper.showMessage(message);
    }
}
