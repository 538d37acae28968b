package com.fensarel.lbsguard.mvp.ui.activity;

import static com.fensarel.lbsguard.mvp.ui.activity.LoginActivityTest.nextScreen;
import static com.fensarel.lbsguard.mvp.ui.activity.LoginActivityTest.nextStarted;
import static com.fensarel.lbsguard.mvp.ui.activity.LoginActivityTest.repository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.app.lib.mvp.Message;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.mvp.presenter.LoginForAutoPresenter;
import com.fensarel.lbsguard.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginForAutoActivityTest {

    private BackendServer server;
    private LoginForAutoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        LoginActivityTest.config("{\"userPaymentMode\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps one test's number out of the next test.
        System.clearProperty("lbsguard.phone");
    }

    /** Opens one-click login on a phone that reports the number; returns the SDK's auth view. */
    private Activity authView(String phone) {
        // Set before the activity is built, so one-click login sees this number.
        System.setProperty("lbsguard.phone", phone);
        activity = Robolectric.buildActivity(LoginForAutoActivity.class).setup().get();
        Intent auth = nextStarted();
        // The SDK's own auth screen must be started, and it is built from that intent so the test
        // can act on it.
        assertEquals(ShanYanOneKeyActivity.class.getName(), auth.getComponent().getClassName());
        return Robolectric.buildActivity(ShanYanOneKeyActivity.class, auth).setup().get();
    }

    private void oneClickLogin(Activity auth) throws Exception {
        View root = auth.findViewById(android.R.id.content);
        // Controls are found by exact class. The checkbox is ticked before the button is pressed.
        find(root, CheckBox.class).performClick();
        find(root, Button.class).performClick();
        TestBackend.await(activity::isFinishing);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Matches the exact class, not instanceof, because CheckBox is a Button subclass and would
        // otherwise be taken for the button.
        if (view.getClass() == type) {
            return type.cast(view);
        }
        // Searches depth first, and the first match wins. Returns null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void authViewLogsInTheNumberThisPhoneReports() throws Exception {
        oneClickLogin(authView("13900000005"));
        assertTrue(repository().isLogin());
        assertEquals("13900000005", repository().getUserPhone());
        assertEquals(PaymentModeActivity.class.getName(), nextScreen());
    }

    @Test
    public void otherLoginOpensSmsLogin() {
        authView("13900000005").findViewById(R.id.vl).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void accountPendingDeletionOpensUserDelete() throws Exception {
        oneClickLogin(authView("13900000002"));
        assertEquals(UserDeleteActivity.class.getName(), nextScreen());
    }

    @Test
    public void failedUserInfoAfterLoginSaysSo() throws Exception {
        activity = Robolectric.buildActivity(LoginForAutoActivity.class).setup().get();
        // Stopping the server makes the user-info request fail.
        server.stop();
        LoginForAutoPresenter.fetchUserInfo(Message.obtain(activity));
        TestBackend.await(() -> activity.getString(R.string.dh).equals(ShadowToast.getTextOfLatestToast()));
    }
}
