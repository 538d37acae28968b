/*
 * Shows a settings-style list with rows for the privacy policy, the paid agreement, logout,
 * account deletion and the app version, each wired in initData through throttled click streams.
 * The agreement row is hidden when the cached config has verify mode 1. Logout asks for
 * confirmation in a dialog, calls AboutPresenter.logout and then restarts LoginActivity with the
 * task cleared. The presenter can trigger the same restart by sending message code 1. Sticky
 * EventBus messages with what 100001 are handed to ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.AboutPresenter;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements MvpView {

    @BindView
    RelativeLayout mine_logout;
    @BindView
    RelativeLayout layoutAgreement;
    @BindView
    RelativeLayout layoutPrivacy;
    @BindView
    RelativeLayout layoutDelete;
    @BindView
    RelativeLayout version;

    /**
     * Built on the first logout tap and reused on later taps, so the builder runs at most once per
     * activity instance.
     */
    private AlertDialog logoutDialog;


    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle data) {
        ActivityUtils.register(this);

        // Every row throttles with throttleFirst over two seconds, so a second tap within two
        // seconds of the first one is ignored.
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutPrivacy).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onPrivacyClick(event);
        });
        // The config object is read from shared preferences under sp_key_config. A null config or
        // any verify mode other than 1 leaves the agreement row visible.
        ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        if (configBean != null && configBean.getVerifyMode() == 1) {
            layoutAgreement.setVisibility(View.GONE);
        } else {
            layoutAgreement.setVisibility(View.VISIBLE);
        }
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutAgreement).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onAgreementClick(event);
        });
        com.jakewharton.rxbinding4.view.RxView.clicks(mine_logout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onLogoutClick(event);
        });
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutDelete).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onDeleteClick(event);
        });
        com.jakewharton.rxbinding4.view.RxView.clicks(version).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onVersionClick(event);
        });
    }

    private void onPrivacyClick(kotlin.Unit event) throws Throwable {
        // Opens WebActivity with a title and a fixed page address.
        WebActivity.start(this, "隐私政策", "https://static.docs-host.example/parent/yinsi.html");
    }

    private void onAgreementClick(kotlin.Unit event) throws Throwable {
        WebActivity.start(this, "付费协议", "https://static.docs-host.example/parent/fuwuxieyi.html");
    }

    private void onLogoutClick(kotlin.Unit event) throws Throwable {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this)
                    .setMessage("确定要退出登录吗？")
                    .setNegativeButton("取消", (dialog, which) -> onLogoutCancel(dialog, which))
                    .setPositiveButton("确定", (dialog, which) -> onLogoutConfirm(dialog, which))
                    .create();
        }
        logoutDialog.show();
    }

    private static void onLogoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The presenter's logout is requested first, and then the dialog is closed and login restarted
     * with the task cleared. This method does not wait for any result from the logout call.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        ((AboutPresenter) presenter).logout();
        dialog.dismiss();
        LoginActivity.startClearTask(this);
        finish();
    }

    private void onDeleteClick(kotlin.Unit event) throws Throwable {
        UserDeleteActivity.startDeleteAccount(this);
    }

    private static void onVersionClick(kotlin.Unit event) throws Throwable {
        // The version text comes from the AppVersionName field of the AppConfig singleton.
        ToastUtils.showShort("当前版本：" + AppConfig.getInstance().AppVersionName);
    }

    @Override
    public int getLayoutId(Bundle data) {
        return R.layout.f;
    }

    /**
     * Reached through obtainPresenter. The presenter receives the app component obtained from
     * AppHelper.
     */
    public AboutPresenter createPresenter() {
        return new AboutPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    /**
     * Both loading hooks are empty, so presenter loading callbacks show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // Code 1 leads to the same restart as a confirmed logout. Any other code is only logged.
        switch (message.what) {
            case 1:
                LoginActivity.startClearTask(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this subscriber registered is
     * still delivered on registration, and it runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001: {
                ActivityUtils.handleEvent(this, message);
            }
            break;
            default:
                break;
        }
    }

}
