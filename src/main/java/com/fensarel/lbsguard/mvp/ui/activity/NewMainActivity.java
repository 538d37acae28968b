/*
 * Main screen holding four pages in a pager, driven both by a TabLayout and by four custom label
 * views whose colour and top icon mark the chosen page. initData wires the labels, pager and tabs,
 * checks for an app update, registers a push token through the presenter, opens a detail screen
 * when the launch intent asks for one, starts the background service and may prompt OPPO users at
 * most once a day about notifications. Each resume reloads user info, the back key sends the app
 * home instead of closing this screen, and a sticky event with code 100001 goes to a shared
 * helper.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.fensarel.lbsguard.app.service.CommonService;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.SimOperatorUtils;
import com.fensarel.lbsguard.app.view.MySecondViewPager;
import com.fensarel.lbsguard.mvp.presenter.NewMainPresenter;
import com.fensarel.lbsguard.mvp.ui.View.RestoreWarningDialog;
import com.fensarel.lbsguard.mvp.ui.View.UpdateDialog;
import com.fensarel.lbsguard.mvp.ui.fragment.AppointListFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.MineFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewsFragment;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends BaseActivity implements View.OnClickListener, MvpView {

    private MySecondViewPager viewPager;
    private TabLayout tabLayout;
    private Intent commonServiceIntent;
    private RestoreWarningDialog restoreWarningDialog;
    /**
     * Created together with the activity on the main thread, so work posted here from network
     * callbacks runs on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Order matches the pager positions and the label views, index 0 to 3; the array length also
     * sets the page count.
     */
    private String[] tabTitles = {"首页", "协议", "消息", "我的"};
    /**
     * Read only once, in initData, so the first page shown is position 0.
     */
    private int currentTabIndex = 0;

    @Override
    public BasePresenter2 obtainPresenter() {
        return buildPresenter();
    }

    public static void start(Context context) {
        // A null context is ignored instead of throwing.
        if (context == null) return;

        Intent intent = new Intent(context, NewMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.a2;
    }

    @BindView(R.id.lh)
    TextView main_tab_main;
    @BindView(R.id.lf)
    TextView main_tab_appoint;
    @BindView(R.id.lg)
    TextView main_tab_info;
    @BindView(R.id.li)
    TextView main_tab_mine;

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);

        main_tab_main.setOnClickListener(this);
        main_tab_appoint.setOnClickListener(this);
        main_tab_info.setOnClickListener(this);
        main_tab_mine.setOnClickListener(this);

        viewPager = findViewById(R.id.ya);
        tabLayout = findViewById(R.id.vg);

        // The adapter must be set before setupWithViewPager so the TabLayout creates one tab per
        // page, titled from getPageTitle.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTabIndex);
        // With four pages, a limit of 4 keeps every fragment alive instead of recreating pages as
        // the user swipes.
        viewPager.setOffscreenPageLimit(4);
        setupTabListener();
        checkUpdate();
        ((NewMainPresenter) presenter).registerPushToken();
        handleIntentExtras();
        commonServiceIntent = new Intent(this, CommonService.class);

        // From Android 8.0 a background start must use startForegroundService, and the started
        // service then has to call startForeground shortly after or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(commonServiceIntent);
        } else {
            startService(commonServiceIntent);
        }
        // A launch carrying GO_TO_PAY true opens the recharge screen on top of this one; the
        // default false skips it.
        if (getIntent().getBooleanExtra("GO_TO_PAY", false)) {
            RechargeNewActivity.start(this);
        }

        if (SimOperatorUtils.isDeviceBrand("OPPO")) {
            showOppoRestoreWarning();
        }

    }


    public NewMainPresenter buildPresenter() {
        return new NewMainPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast holds only while obtainPresenter returns buildPresenter's NewMainPresenter.
        // User info reloads on every resume.
        NewMainPresenter mainPresenter = (NewMainPresenter) presenter;
        mainPresenter.loadUserInfo(Message.obtain(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Presenter messages are only logged here; no message code is acted on.
        LogUtils.log(msg);
    }

    private void showOppoRestoreWarning() {
        restoreWarningDialog = new RestoreWarningDialog(this, getString(R.string.gu), getString(R.string.e4));
        // Tapping the dialog's action opens the notification settings page.
        restoreWarningDialog.setListener(() -> openNotificationSettings());
        int oppoCurrentDate = SharedPrefUtils.getInt(LbsApp.getContext(), "OPPO_open_date");
        Calendar today = Calendar.getInstance();
        // Calendar.DATE is the day of the month, so the stored value runs from 1 to 31. With 12
        // stored and today the 12th, nothing shows. On the 13th, if notifications are off, the
        // dialog shows and 13 is stored.
        if (oppoCurrentDate != today.get(Calendar.DATE) && !isNotificationEnabled(this)) {
            restoreWarningDialog.show();
            SharedPrefUtils.put(LbsApp.getContext(), "OPPO_open_date", today.get(Calendar.DATE));
        } else {
            restoreWarningDialog.dismiss();
        }
    }

    private void openNotificationSettings() {
        // ACTION_APP_NOTIFICATION_SETTINGS has a handler only from Android 8.0; where none exists,
        // startActivity throws, and that exception is what sends control to the catch block.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();

            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * 检测推送消息是否被打开
     */
    public boolean isNotificationEnabled(Context context) {

        // The initial true is always overwritten by areNotificationsEnabled, which reports whether
        // the user has blocked this app's notifications.
        boolean result = true;
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        result = manager.areNotificationsEnabled();
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each label click restyles the labels and then moves the pager; when the page changes,
        // the pager also selects the matching TabLayout tab, whose listener restyles the labels
        // again.
        switch (v.getId()) {
            case R.id.lh:
                showMainTab();
                viewPager.setCurrentItem(0);

                break;
            case R.id.lf:
                showAppointTab();
                viewPager.setCurrentItem(1);

                break;
            case R.id.lg:
                showInfoTab();
                viewPager.setCurrentItem(2);

                break;
            case R.id.li:
                showMineTab();
                viewPager.setCurrentItem(3);

                break;
        }
    }

    public void showMainTab() {
        // Each of the four show methods sets all four labels, giving the chosen one #0BC39E and
        // its second icon and the rest grey and their usual icon, so the result never depends on
        // the tab shown before.
        main_tab_main.setTextColor(Color.parseColor("#0BC39E"));
        Drawable mainIcon = getDrawable(R.drawable.jq);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon first gets its
        // minimum size; without setBounds it would have zero size and not appear.
        mainIcon.setBounds(0, 0, mainIcon.getMinimumWidth(), mainIcon.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, mainIcon, null, null);
        main_tab_appoint.setTextColor(Color.parseColor("#999999"));
        Drawable appointIcon = getDrawable(R.drawable.jl);
        appointIcon.setBounds(0, 0, appointIcon.getMinimumWidth(), appointIcon.getMinimumHeight());
        main_tab_appoint.setCompoundDrawables(null, appointIcon, null, null);
        main_tab_info.setTextColor(Color.parseColor("#999999"));
        Drawable infoIcon = getDrawable(R.drawable.jn);
        infoIcon.setBounds(0, 0, infoIcon.getMinimumWidth(), infoIcon.getMinimumHeight());
        main_tab_info.setCompoundDrawables(null, infoIcon, null, null);
        main_tab_mine.setTextColor(Color.parseColor("#999999"));
        Drawable mineIcon = getDrawable(R.drawable.jr);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, mineIcon, null, null);
    }

    public void showMineTab() {
        main_tab_main.setTextColor(Color.parseColor("#999999"));
        Drawable mainIcon = getDrawable(R.drawable.jp);
        mainIcon.setBounds(0, 0, mainIcon.getMinimumWidth(), mainIcon.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, mainIcon, null, null);
        main_tab_appoint.setTextColor(Color.parseColor("#999999"));
        Drawable appointIcon = getDrawable(R.drawable.jl);
        appointIcon.setBounds(0, 0, appointIcon.getMinimumWidth(), appointIcon.getMinimumHeight());
        main_tab_appoint.setCompoundDrawables(null, appointIcon, null, null);
        main_tab_info.setTextColor(Color.parseColor("#999999"));
        Drawable infoIcon = getDrawable(R.drawable.jn);
        infoIcon.setBounds(0, 0, infoIcon.getMinimumWidth(), infoIcon.getMinimumHeight());
        main_tab_info.setCompoundDrawables(null, infoIcon, null, null);
        main_tab_mine.setTextColor(Color.parseColor("#0BC39E"));
        Drawable mineIcon = getDrawable(R.drawable.js);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, mineIcon, null, null);
    }

    public void showAppointTab() {
        main_tab_main.setTextColor(Color.parseColor("#999999"));
        Drawable mainIcon = getDrawable(R.drawable.jp);
        mainIcon.setBounds(0, 0, mainIcon.getMinimumWidth(), mainIcon.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, mainIcon, null, null);
        main_tab_appoint.setTextColor(Color.parseColor("#0BC39E"));
        Drawable appointIcon = getDrawable(R.drawable.jm);
        appointIcon.setBounds(0, 0, appointIcon.getMinimumWidth(), appointIcon.getMinimumHeight());
        main_tab_appoint.setCompoundDrawables(null, appointIcon, null, null);
        main_tab_info.setTextColor(Color.parseColor("#999999"));
        Drawable infoIcon = getDrawable(R.drawable.jn);
        infoIcon.setBounds(0, 0, infoIcon.getMinimumWidth(), infoIcon.getMinimumHeight());
        main_tab_info.setCompoundDrawables(null, infoIcon, null, null);
        main_tab_mine.setTextColor(Color.parseColor("#999999"));
        Drawable mineIcon = getDrawable(R.drawable.jr);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, mineIcon, null, null);

    }

    public void showInfoTab() {
        main_tab_main.setTextColor(Color.parseColor("#999999"));
        Drawable mainIcon = getDrawable(R.drawable.jp);
        mainIcon.setBounds(0, 0, mainIcon.getMinimumWidth(), mainIcon.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, mainIcon, null, null);
        main_tab_appoint.setTextColor(Color.parseColor("#999999"));
        Drawable appointIcon = getDrawable(R.drawable.jl);
        appointIcon.setBounds(0, 0, appointIcon.getMinimumWidth(), appointIcon.getMinimumHeight());
        main_tab_appoint.setCompoundDrawables(null, appointIcon, null, null);
        main_tab_info.setTextColor(Color.parseColor("#0BC39E"));
        Drawable infoIcon = getDrawable(R.drawable.jo);
        infoIcon.setBounds(0, 0, infoIcon.getMinimumWidth(), infoIcon.getMinimumHeight());
        main_tab_info.setCompoundDrawables(null, infoIcon, null, null);
        main_tab_mine.setTextColor(Color.parseColor("#999999"));
        Drawable mineIcon = getDrawable(R.drawable.jr);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, mineIcon, null, null);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The response data is parsed as a JSON UpdateBean; an error, a null bean or empty data
        // shows nothing.
        HttpRequest.postEncrypted("https://api.guard-service.example/config/Update", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                    UpdateBean updateBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getData(), UpdateBean.class);
                    if (updateBean != null) {
                        // The callback may run off the main thread, so showing the dialog is
                        // posted to uiHandler, which runs it on the thread that created the
                        // activity.
                        uiHandler.post(() -> showUpdateDialog(updateBean));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            private void showUpdateDialog(UpdateBean updateBean) {
                UpdateDialog updateDialog = new UpdateDialog(NewMainActivity.this, updateBean, true);
                updateDialog.show();
            }
        }));
    }


    private void handleIntentExtras() {
        Intent intent = getIntent();
        FriendBean friendBean = new FriendBean();
        // Missing extras leave the friend id and key null, and the bean is still passed on.
        friendBean.setFriendUserId(intent.getStringExtra("fid"));
        friendBean.setFriendKey(intent.getStringExtra("fky"));
        // openty is read both as an int and as a string because a sender may store either type.
        // Android returns the default on a type mismatch, so an int 3 yields 3 and null, while a
        // string "5" yields 0 and "5".
        int openTypeNumber = intent.getIntExtra("openty", 0);
        String openty = intent.getStringExtra("openty");
        // A value of 1 opens the step screen, and 3 or 5 opens the appointment list; any other
        // value, including a plain launch with no extra, opens nothing.
        if (openTypeNumber == 1 || "1".equals(openty)) {
            WalkStepActivity.start(this, friendBean);
        } else if (openTypeNumber == 3 || openTypeNumber == 5 || "3".equals(openty) || "5".equals(openty)) {
            AppointListActivity.start(this, friendBean);
        }
    }


    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches the selected tab by identity against each position, then moves the pager
                // and restyles the labels for the one index that matches.
                for (int i = 0; i < tabTitles.length; i++) {
                    if (tab == tabLayout.getTabAt(i)) {
                        viewPager.setCurrentItem(i);
                        if (i == 0) {
                            showMainTab();
                        } else if (i == 1) {
                            showAppointTab();
                        } else if (i == 2) {
                            showInfoTab();
                        } else if (i == 3) {
                            showMineTab();
                        }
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

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 to 3 get their own fragment, while 0 and any other value fall through to
            // the friend list. FragmentPagerAdapter calls this only when no fragment for the
            // position is already held, so each position builds its instance once.
            if (position == 1) {
                return new AppointListFragment();
            } else if (position == 2) {
                return new NewsFragment();
            } else if (position == 3) {
                return new MineFragment();
            }
            return new NewFriendListFragment();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so only positions 0 to 3 are valid, which is the range
            // getCount allows.
            return tabTitles[position];
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 按返回键时回到桌面，不关闭页面
            case KeyEvent.KEYCODE_BACK: {
                // CLEAR_TOP with the HOME category brings up the launcher. Returning true consumes
                // the key, so the default back handling never finishes this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * As a sticky subscriber it also receives the last such event posted before registration. Only
     * code 100001 is acted on and other codes are ignored. This method takes android.os.Message,
     * not the mvp Message used by handleMessage.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }
    }
}
