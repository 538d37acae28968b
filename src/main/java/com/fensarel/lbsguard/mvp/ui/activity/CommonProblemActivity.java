/*
 * Shows a layout-only screen and creates a CommonProblemPresenter for it. initData only registers
 * the activity with ActivityUtils, and loading callbacks do nothing. Sticky EventBus messages with
 * what 100001 are handed to ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.CommonProblemPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonProblemActivity extends BaseActivity implements MvpView {

    @BindView(R.id.ee)
    TextView permissionText;


    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.l;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
    }

    public CommonProblemPresenter newPresenter() {
        return new CommonProblemPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        // The switch has no cases, so every message is only logged.
        switch (msg.what) {

        }
    }

    /**
     * 消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Only what 100001 is handled; any other sticky message is ignored.
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }
    }
}
