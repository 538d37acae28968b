package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.presenter.LoginPresenter;
import com.fensarel.lbsguard.server.BackendServer;
import com.fensarel.lbsguard.server.LoginRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final TestScheduler clock = new TestScheduler();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The test clock replaces the computation scheduler before any activity subscribes, so the
        // 60-second countdown can be advanced instantly. tearDown resets it so later tests do not
        // inherit a frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server = TestBackend.start();
        // The default is payment mode 1. Tests that need another mode overwrite it before logging
        // in.
        config("{\"userPaymentMode\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    static void config(String json) {
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "sp_key_config", JSON.parseObject(json, ConfigBean.class));
    }

    static GlobalRepository repository() {
        return AppHelper.obtainAppComponent(RuntimeEnvironment.getApplication()).getRepositoryManager().obtainRepository(GlobalRepository.class);
    }

    /**
     * Each call takes one queued start from the queue. Tests must read or discard every start in
     * order.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextScreen() {
        return nextStarted().getComponent().getClassName();
    }

    private LoginActivity codeSent(String phone) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.jj)).setText(phone);
        activity.findViewById(R.id.l1).performClick();
        // The countdown view appearing shows that the code request went through.
        TestBackend.await(() -> activity.findViewById(R.id.l6).getVisibility() == View.VISIBLE);
        return activity;
    }

    private LoginActivity logIn(LoginActivity activity, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.l3)).setText(code);
        activity.findViewById(R.id.l4).performClick();
        // The click before submit is required. Without it the login is refused locally, as the
        // wrong-code test shows.
        activity.findViewById(R.id.l0).performClick();
        TestBackend.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void smsCodeCountsDownAndLogsInToThePaymentScreen() throws Exception {
        LoginActivity activity = codeSent("13900000001");
        // The first tick runs at time zero, so 60 seconds shows before any time passes.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals("60秒后重新获取", ((TextView) activity.findViewById(R.id.l6)).getText().toString());
        // After the full 60 seconds, the resend control is visible again.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1).getVisibility());
        // The code is read back from the server that issued it.
        logIn(activity, server.smsCode("13900000001"));
        assertTrue(repository().isLogin());
        assertFalse(TokenStore.getToken().getAccessToken().isEmpty());
        assertEquals("13900000001", repository().getUserPhone());
        Activity payment = Robolectric.buildActivity(PaymentModeActivity.class, nextStarted()).setup().get();
        // userPaymentMode 1: no skipping the payment
        assertEquals(View.GONE, payment.findViewById(R.id.e8).getVisibility());
    }

    @Test
    public void shortPhoneUntickedAgreementAndWrongCodeShowTheirMessageAndStay() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.jj);
        EditText code = activity.findViewById(R.id.l3);
        phone.setText("1390000");
        activity.findViewById(R.id.l1).performClick();
        assertEquals(activity.getString(R.string.a1), ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused locally, and the server never issues a code for it.
        assertNull(server.smsCode("1390000"));
        phone.setText("13900000001");
        code.setText("000000");
        // Pressing GO on the code field submits the same way the button does.
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(activity.getString(R.string.z), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.l4).performClick();
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Only the wrong code reaches the server, so its message arrives asynchronously.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(repository().isLogin());
    }

    @Test
    public void accountPendingDeletionOpensUserDeleteWhereCancellingLeadsBackToLogin() throws Exception {
        // This number's account is pending deletion on the server.
        logIn(codeSent("13900000002"), server.smsCode("13900000002"));
        Intent intent = nextStarted();
        assertEquals(UserDeleteActivity.class.getName(), intent.getComponent().getClassName());
        Activity delete = Robolectric.buildActivity(UserDeleteActivity.class, intent).setup().get();
        delete.findViewById(R.id.user_delete_button).performClick();
        TestBackend.await(delete::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void paymentScreenSkipLeadsToTheMainScreen() throws Exception {
        // Mode 2 lets the payment screen be skipped, unlike mode 1.
        config("{\"userPaymentMode\":2}");
        logIn(codeSent("13900000001"), server.smsCode("13900000001"));
        Activity payment = Robolectric.buildActivity(PaymentModeActivity.class, nextStarted()).setup().get();
        payment.findViewById(R.id.e8).performClick();
        assertEquals(NewMainActivity.class.getName(), nextScreen());
    }

    @Test
    public void vipOrConfigWithoutPaymentGoesStraightToTheMainScreen() throws Exception {
        // VIP status skips the payment screen even under mode 1. Mode 0 skips it without VIP.
        server.markVip("13900000001", System.currentTimeMillis() + 86400000L);
        logIn(codeSent("13900000001"), server.smsCode("13900000001"));
        assertEquals(NewMainActivity.class.getName(), nextScreen());
        config("{\"userPaymentMode\":0}");
        logIn(codeSent("13900000003"), server.smsCode("13900000003"));
        assertEquals(NewMainActivity.class.getName(), nextScreen());
    }

    @Test
    public void deletingFromAboutLogsOutAndRemovesTheAccount() throws Exception {
        logIn(codeSent("13900000004"), server.smsCode("13900000004"));
        // Discards the post-login start so the next read sees the one from About.
        nextStarted();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sp).performClick();
        Activity delete = Robolectric.buildActivity(UserDeleteActivity.class, nextStarted()).setup().get();
        delete.findViewById(R.id.user_delete_button).performClick();
        TestBackend.await(delete::isFinishing);
        assertFalse(repository().isLogin());
        assertFalse(LoginRoutes.hasAccount(server, "13900000004"));
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void failedUserInfoAfterLoginHidesTheLoadingAndSaysSo() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.showLoading();
        // The loading dialog is already showing, and stopping the server makes the user-info
        // request fail.
        server.stop();
        // Called directly, without going through the login steps.
        LoginPresenter.fetchUserInfo(Message.obtain(activity));
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.dh), ShadowToast.getTextOfLatestToast());
    }
}
