/*
 * One-key login screen that opens the one-key login SDK's auth page over a placeholder layout. It
 * falls back to the manual LoginActivity whenever the page fails to open or the login reports an
 * unhandled status. A successful login's token goes to LoginForAutoPresenter. handleMessage then
 * routes to the main screen, the payment mode screen, account deletion or manual login, the same
 * way LoginActivity does.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.bean.AutoLoginBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.LoginUiConfigFactory;
import com.fensarel.lbsguard.mvp.presenter.LoginForAutoPresenter;

import java.lang.ref.WeakReference;

public class LoginForAutoActivity extends BaseActivity implements MvpView {
    /**
     * Holds the latest instance weakly, so code elsewhere can reach it without keeping a finished
     * activity alive. It is set in initData.
     */
    public static WeakReference<LoginForAutoActivity> instance = null;
    @BindView(R.id.st)
    RelativeLayout shanyan_demo_defult;

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initData(Bundle bundle) {
        EventTracker.track("2002002", "用户跳转到一键登录界面");
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Keep the window out of the display cutout area
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        // The cutout mode only takes effect once the modified attributes are written back to the
        // window.
        getWindow().setAttributes(attributes);
        instance = new WeakReference<>(this);
        // The theme config has to be in place before startOneKeyLogin opens the auth page on the
        // next line.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(LoginUiConfigFactory.buildLoginUiConfig(getApplicationContext()), LoginUiConfigFactory.buildLoginUiConfig(getApplicationContext()));
        startOneKeyLogin();
    }

    public LoginForAutoPresenter createPresenter() {
        return new LoginForAutoPresenter(AppHelper.obtainAppComponent(this), this);
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what 1 falls back to manual login, 2 routes after login and 3 opens account deletion.
        // Any other value is ignored.
        int what = message.what;
        if (what == 1) {
            jumpToLogin();
        } else if (what != 2) {
            if (what != 3) {
                return;
            }
            UserDeleteActivity.startDeleteAccountFromLogin(this);
            finish();
        } else {
            ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
            // Same rule as LoginActivity: a stored config with payment mode 0 or audit mode 1 goes
            // to NewMainActivity. A missing config goes to PaymentModeActivity.
            if ((configBean != null && configBean.getUserPaymentMode() == 0) || (configBean != null && configBean.getAuditMode() == 1)) {
                NewMainActivity.start(this);
            } else {
                PaymentModeActivity.launch(this);
            }
            finish();
        }
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    private void startOneKeyLogin() {
        Log.e("VVV", "1111111111");
        // The first listener reports whether the auth page opened, and the second reports the
        // login result.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(false, new com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener() {
            @Override // com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
            public void getOpenLoginAuthStatus(int i, String str) {
                // Status 1000 hides the placeholder layout with R.anim.l. Any other status falls
                // back to manual login.
                if (1000 == i) {
                    LoginForAutoActivity.this.shanyan_demo_defult.startAnimation(AnimationUtils.loadAnimation(LoginForAutoActivity.this, R.anim.l));
                    LoginForAutoActivity.this.shanyan_demo_defult.setVisibility(View.GONE);
                    return;
                }
                LoginForAutoActivity.this.jumpToLogin();
            }
        }, new OneKeyLoginListener() {
            @Override // com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
            public void getOneKeyLoginStatus(int i, String str) {
                // Tracked for every status, including 1011 and failures, not only for a click that
                // succeeds.
                EventTracker.track("2002008", "用户点击一键登录");
                // 1011 finishes this activity without opening manual login. 1000 reads str as JSON
                // into AutoLoginBean and sends its token to autoLogin. Any other status falls back
                // to manual login.
                if (1011 == i) {
                    LoginForAutoActivity.this.finish();
                } else if (1000 == i) {
                    ((LoginForAutoPresenter) LoginForAutoActivity.this.presenter).autoLogin(Message.obtain(LoginForAutoActivity.this), com.alibaba.fastjson.JSON.parseObject(str, AutoLoginBean.class).getToken(), true);
                } else {
                    LoginForAutoActivity.this.jumpToLogin();
                }
            }
        });
    }

    /**
     * Opens manual login first, then closes the SDK's auth page and clears its listeners so no
     * further callbacks reach this activity, and finishes.
     */
    private void jumpToLogin() {
        LoginActivity.start(this);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().removeAllListener();
        finish();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.w;
    }
}
