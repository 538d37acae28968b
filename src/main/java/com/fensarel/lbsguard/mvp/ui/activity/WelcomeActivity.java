/*
 * Full-screen guide shown before login: a pager of three or four inflated pages, chosen from the
 * config bean saved in shared preferences, with a TabLayout as the page indicator. Buttons on the
 * first two pages move to the next page. The third page's button starts one-click login when
 * WelcomePresenter reports no login. Permissions are requested through the presenter, which gets
 * an RxPermissions instance from newPresenter. When the matching permission result arrives, the
 * one-click login SDK's phone-info lookup runs, and whatever it reports, the screen is replaced by
 * LoginForAutoActivity.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.widget.CustomViewPager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.OneClickLoginHelper;
import com.fensarel.lbsguard.mvp.presenter.WelcomePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des：引导页
 */

public class WelcomeActivity extends BaseActivity implements MvpView {

    @BindView(R.id.yz)
    CustomViewPager viewPager;
    private TabLayout tabLayout;

    private List<View> views;
    private ViewPagerAdapter pagerAdapter;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    /**
     * Layout ids of the guide pages, in order; -1 marks a page that is not shown.
     */
    private int[] layoutIds = new int[4];

    //定义获取权限请求码
    private int permissionRequestCode = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.an;
    }

    public static void start(Context context) {
        // A null context is ignored instead of failing when the intent is built.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //去掉手机状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityUtils.register(this);
        tabLayout = findViewById(R.id.vg);

        // A missing config takes the same three-page path as any uiType other than 1.
        ConfigBean data = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");

        if (data != null && data.getUiType() == 1) {
            layoutIds[0] = R.layout.ar;
            layoutIds[1] = R.layout.as;
            layoutIds[2] = R.layout.at;
            layoutIds[3] = R.layout.au;
        } else {
            layoutIds[0] = R.layout.ao;
            layoutIds[1] = R.layout.ap;
            layoutIds[2] = R.layout.aq;
            // With this set, only three views are built and the pager has three pages.
            layoutIds[3] = -1;
        }


        //获取权限
        ((WelcomePresenter) presenter).requestPermissions();

        views = new ArrayList<>();

        /**
         * 设置viewpager，设置底部图标的点击监听器
         * */
        for (int i = 0; i < layoutIds.length; i++) {
            // Skipped slots add no view, so the pages that exist keep positions 0, 1 and 2.
            if (layoutIds[i] != -1) {
                final View view = LayoutInflater.from(this).inflate(layoutIds[i], null);
                views.add(view);

                // Only positions 0 to 2 get a click handler, so a fourth page has none; each
                // handler lets one click through and drops further clicks for three seconds.
                switch (i) {
                    case 0:
                        //点击跳到下一页
                        com.jakewharton.rxbinding4.view.RxView.clicks(view.findViewById(R.id.yt)).throttleFirst(3L, TimeUnit.SECONDS).subscribe(click -> onFirstPageClicked(click));
                        break;
                    case 1:
                        //点击跳到下一页
                        com.jakewharton.rxbinding4.view.RxView.clicks(view.findViewById(R.id.yw)).throttleFirst(3L, TimeUnit.SECONDS).subscribe(click -> onSecondPageClicked(click));
                        break;
                    case 2:
                        //判断是否登录或需一键登陆
                        com.jakewharton.rxbinding4.view.RxView.clicks(view.findViewById(R.id.yx)).throttleFirst(3L, TimeUnit.SECONDS).subscribe(click -> onThirdPageClicked(click));

                        break;
                }
            }
        }

        //初始化适配器
        pagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
        //绑定viewpager和tablayout
        tabLayout.setupWithViewPager(viewPager);
        setupTabListener();

    }

    private void onFirstPageClicked(kotlin.Unit click) throws Throwable {
        if (viewPager != null) {
            // Moves from the first page to the second; the null check covers a click arriving
            // while viewPager is null, as it is after unbinding.
            viewPager.setCurrentItem(1);
        }
    }

    private void onSecondPageClicked(kotlin.Unit click) throws Throwable {
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    private void onThirdPageClicked(kotlin.Unit click) throws Throwable {
        // When the presenter reports that a user is already logged in, the click does nothing
        // here.
        if (!((WelcomePresenter) presenter).checkLogin()) {
            OneClickLoginHelper.checkAndLogin(Manifest.permission.READ_PHONE_STATE, this, true);
        }
    }


    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    public WelcomePresenter newPresenter() {
        // The RxPermissions instance is tied to this activity and shared with the presenter;
        // onDestroy drops the activity's reference to it.
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        return new WelcomePresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showMessage(msg);
    }


    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxPermissions = null;
        // Drops the references to the page views and the adapter once the activity is destroyed.
        views = null;
        pagerAdapter = null;
    }


    private void setupTabListener() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs map to pages by index; with three pages, getTabAt(3) returns null, which
                // never equals a real tab, so only an existing index moves the pager.
                for (int i = 0; i < layoutIds.length; i++) {
                    if (tab == tabLayout.getTabAt(i)) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //获取权限结果的回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only a result whose requestCode equals permissionRequestCode, which is 0, continues, and
        // grantResults are not read, so the flow goes on whether the permissions were granted or
        // denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //如果是刚才的请求
        if (requestCode == permissionRequestCode) {
            //回调后跳转到一键登录界面
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Intent intent = new Intent(WelcomeActivity.this, LoginForAutoActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        // Only what 100001 is passed to ActivityUtils, on the main thread.
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }

}
