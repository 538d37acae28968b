/*
 * Shows the user's profile (phone, padded ID, VIP badge and expiry) and rows that open other
 * screens. fetchUserInfo is started on resume and when the page becomes visible. Its reply comes
 * back through handleMessage, where what 1 redraws the profile from presenter getters. A config
 * read from shared preferences decides whether the VIP views and the course row appear, with audit
 * mode 1 hiding the VIP parts. Row clicks go through throttled click streams set up once in
 * initView.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ShareUtils;
import com.fensarel.lbsguard.app.utils.TimeFormatUtils;
import com.fensarel.lbsguard.mvp.presenter.MinePresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MineDeviceListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SetNotifyPermissionActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;

import java.util.concurrent.TimeUnit;

public class MineFragment extends BaseFragment<MinePresenter> implements MvpView<MinePresenter> {
    @BindView(R.id.mw)
    TextView phoneTextView;
    @BindView(R.id.mo)
    TextView mine_id;
    @BindView(R.id.yb)
    ImageView vip_icon;
    @BindView(R.id.mr)
    RelativeLayout layoutCourse;
    @BindView(R.id.mq)
    RelativeLayout layoutContactUs;
    @BindView(R.id.mt)
    RelativeLayout mine_layout_notify;
    @BindView(R.id.ms)
    RelativeLayout mine_layout_device_list;
    @BindView(R.id.mp)
    RelativeLayout mine_layout_about;
    @BindView(R.id.mu)
    RelativeLayout layoutShare;
    @BindView(R.id.mn)
    View mine_head_vip_view;
    @BindView(R.id.mi)
    TextView mine_date;

    @Override
    public MinePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a0, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Listeners are bound only here, once for each created view.
        bindClickListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the view is bound and the presenter exists, since the hint can arrive
        // before either. The phone row is hidden for a user who is not logged in.
        if (getUserVisibleHint() && presenter != null && phoneTextView != null) {
            phoneTextView.setText(presenter.getUserPhone());
            presenter.fetchUserInfo(Message.obtain(this));
            if (!presenter.isLogin()) {
                phoneTextView.setVisibility(View.GONE);
            } else {
                phoneTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public MinePresenter newPresenter() {
        return new MinePresenter(AppHelper.obtainAppComponent(getContext()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            // What 1 is the reply that redraws the profile; other codes are only logged.
            case 1:
                this.updateUserInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so the profile also refreshes after returning from another
        // activity.
        presenter.fetchUserInfo(Message.obtain(this));
    }

    private void updateUserInfo() {
        phoneTextView.setText(presenter.getUserPhone());
        // The id must parse as a long and is padded to six digits: "42" shows as "ID:000042",
        // while "1234567" keeps all seven digits.
        mine_id.setText("ID:" + String.format("%06d", Long.parseLong(presenter.getUserId())));
        vip_icon.setImageResource(presenter.isVip() ? R.drawable.k8 : R.drawable.k_);
        ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        // Audit mode 1 hides the VIP header, badge and expiry outright. Otherwise the header and
        // badge show, and the date shows only for a VIP user.
        if (config != null && config.getAuditMode() == 1) {
            mine_head_vip_view.setVisibility(View.GONE);
            vip_icon.setVisibility(View.GONE);
            mine_date.setVisibility(View.GONE);
        } else {
            mine_head_vip_view.setVisibility(View.VISIBLE);
            vip_icon.setVisibility(View.VISIBLE);
            mine_date.setVisibility(presenter.isVip() ? View.VISIBLE : View.GONE);
        }
        // The expiry text is set even while hidden. The stored time is divided by 1000 in integer
        // arithmetic and passed as a string, so 1234567 becomes "1234".
        mine_date.setText(TimeFormatUtils.formatTimestamp("" + presenter.getVipTime() / 1000, "会员到期时间:yyyy-MM-dd HH:mm"));
    }

    private void bindClickListeners() {
        // The config is read once and captured by the listeners, so a config saved later is not
        // seen by these rows until the view is set up again.
        final ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        // throttleFirst lets the first click through and drops the rest for two seconds, so a
        // double tap opens a screen only once.
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutContactUs)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openComplaint(config, event));
        // The course row is shown only when the config carries a course URL.
        layoutCourse.setVisibility((config != null && !TextUtils.isEmpty(config.getCourseUrl())) ? View.VISIBLE : View.GONE);
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutCourse)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openCourse(config, event));
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutShare)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openShare(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(mine_layout_notify)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openNotifySettings(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(mine_layout_device_list)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openDeviceList(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(mine_layout_about)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openAbout(event));
        //open RechargeNewActivity
        com.jakewharton.rxbinding4.view.RxView.clicks(mine_head_vip_view)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(event -> openRecharge(event));
    }

    /**
     * The throws Throwable clauses compile because the RxJava Consumer these lambdas implement
     * declares Throwable on accept.
     */
    private void openComplaint(ConfigBean config, Object event) throws Throwable {
        // Built-in address, used when the config has no complaint page of its own.
        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN";
        if (config != null && !TextUtils.isEmpty(config.getComplaintWeb())) {
            url = config.getComplaintWeb();
        }
        WebActivity.start(getActivity(), getString(R.string.cs), url);
    }

    private void openCourse(ConfigBean config, Object event) throws Throwable {
        // Checks the URL again even though the row is hidden when there is none.
        if (config != null && !TextUtils.isEmpty(config.getCourseUrl())) {
            WebActivity.start(getActivity(), getString(R.string.co), config.getCourseUrl());
        }
    }

    private void openShare(Object event) throws Throwable {
        ShareUtils.shareApp(getContext());
    }

    private void openNotifySettings(Object event) throws Throwable {
        SetNotifyPermissionActivity.start(getActivity());
    }

    private void openDeviceList(Object event) throws Throwable {
        MineDeviceListActivity.launch(getActivity());
    }

    private void openAbout(Object event) throws Throwable {
        AboutActivity.start(getContext());
    }

    private void openRecharge(Object event) throws Throwable {
        RechargeNewActivity.start(getActivity());
    }

}
