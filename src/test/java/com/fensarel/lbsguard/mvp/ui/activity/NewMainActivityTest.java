package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.service.CommonService;
import com.fensarel.lbsguard.app.view.MySecondViewPager;
import com.fensarel.lbsguard.mvp.ui.View.UpdateDialog;
import com.fensarel.lbsguard.server.BackendServer;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private static final String PHONE = "13900000011";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsFourTabsAndTheServersUpdate() throws Exception {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Tab ids are in display order and are matched to the titles index by index.
        int[] tabs = {R.id.lh, R.id.lf, R.id.lg, R.id.li};
        String[] titles = {"首页", "协议", "消息", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(titles[i], ((TextView) activity.findViewById(tabs[i])).getText().toString());
        }
        activity.findViewById(R.id.lg).performClick();
        // The third tab selects pager page 2.
        assertEquals(2, ((MySecondViewPager) activity.findViewById(R.id.ya)).getCurrentItem());

        // Waits for this dialog type specifically, not just any dialog, since the update check
        // returns asynchronously.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.xk)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.xe)).getText().toString());
    }

    @Test
    public void pushClickOpensItsScreen() {
        // Both extras go in as Strings. openty 3 opens the appointment list for friend 7.
        Intent push = new Intent(LbsApp.getContext(), NewMainActivity.class).putExtra("fid", "7").putExtra("openty", "3");
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, push).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", ((FriendBean) opened.getSerializableExtra("FRIEND_BEAN")).getFriendUserId());

        // The intent still carries fid 7. openty now goes in as an int and must still open the
        // step screen.
        push.putExtra("openty", 1);
        activity = Robolectric.buildActivity(NewMainActivity.class, push).setup().get();
        assertEquals(WalkStepActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startsCommonServiceAndSendsThePushToken() throws Exception {
        // Set before the activity is built. The token sent must equal MiPushClient's registration
        // id.
        ShadowBuild.setManufacturer("Xiaomi");
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(CommonService.class.getName(), service.getComponent().getClassName());
        // Running the service must put it in the foreground with a notification.
        CommonService running = Robolectric.buildService(CommonService.class, service).create().startCommand(0, 1).get();
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertNotNull(notification);

        TestBackend.await(() -> server.pushToken(PHONE) != null);
        assertEquals(MiPushClient.getRegId(activity), server.pushToken(PHONE));
    }

    @Test
    public void bootStartsCommonServiceOnlyWhenLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // setUp has signed the user in, so boot starts the service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(CommonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clearing the login flag by itself must stop the service from starting at boot.
        SharedPrefUtils.put(app, "sp_key_is_login", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The first start was already taken from the queue, so null means this boot started
        // nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsOut() throws Exception {
        // The server never issued this token, so the first authenticated call is rejected and must
        // sign out.
        TokenBean stale = new TokenBean();
        stale.setTokenType("Bearer");
        stale.setAccessToken("stale");
        TokenStore.saveToken(stale);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TestBackend.await(activity::isFinishing);
        assertNull(TokenStore.getToken().getAccessToken());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK removes the main screen, so Back cannot return to it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
