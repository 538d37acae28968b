package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ComplaintActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MineDeviceListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SetNotifyPermissionActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.fensarel.lbsguard.mvp.ui.fragment.MineFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewsFragment;
import com.suke.widget.SwitchButton;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

/** Messages and Mine tabs, my devices, about, notification settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static final String PHONE = "13900000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no server is left running into the next
        // one.
        server.stop();
    }

    private String userId() {
        return server.user(PHONE).id;
    }

    /**
     * Stores the server's config, minus one key, as a ConfigBean under "sp_key_config"; a key the
     * config lacks leaves it whole. The round trip through a JSON string turns the JSONObject into
     * the bean.
     */
    private void saveConfig(String without) {
        JSONObject config = server.store.getJSONObject("config");
        config.remove(without);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "sp_key_config", JSON.parseObject(config.toJSONString(), ConfigBean.class));
    }

    /**
     * Hosts a tab in a bare Activity, so it is tested without the main screen. commitNow attaches
     * it synchronously, so its views exist when this returns.
     */
    private static Activity host(android.app.Fragment tab) {
        Activity home = Robolectric.setupActivity(Activity.class);
        home.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and answers the screen it started. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the tap started nothing. Each call takes the intent off Robolectric's queue,
        // so a later tap never sees an earlier one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A report of a new agreement with 小明 for the user, as /report/message stores it. */
    private void putMessage() {
        server.messagesByUser.put(userId(), new ArrayList<>(Arrays.asList(JSON.parseObject("{\"messageTitile\": \"约定通知\", "
                + "\"messageContent\": \"你与小明有新的约定\", \"messageType\": 3, \"userDeviceId\": 1001, \"deviceName\": \"小明\"}"))));
    }

    @Test
    public void messagesListTheReportsAndOpenTheChildsAgreements() throws Exception {
        TestBackend.signIn(PHONE);
        putMessage();
        Activity home = host(new NewsFragment());
        // The list fills asynchronously, so wait until the first row's view exists.
        TestBackend.await(() -> home.findViewById(R.id.content) != null);
        assertEquals("你与小明有新的约定", text(home, R.id.content));
        Intent agreements = tap(home, R.id.i4);
        assertEquals(AppointListActivity.class.getName(), agreements.getComponent().getClassName());
        // The message's userDeviceId 1001 comes through as the friend's user id, as a string.
        assertEquals("1001", ((FriendBean) agreements.getSerializableExtra("FRIEND_BEAN")).getFriendUserId());
    }

    @Test
    public void aMessageSentWhileTheTabIsHiddenShowsOnSwitchingToIt() throws Exception {
        TestBackend.signIn(PHONE);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Waiting for the first dialog lets the main screen finish starting before the message
        // exists, so only a reload on switching tabs can show it.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        putMessage();
        main.findViewById(R.id.lg).performClick();
        TestBackend.await(() -> main.findViewById(R.id.content) != null);
        assertEquals("你与小明有新的约定", text(main, R.id.content));
    }

    @Test
    public void mineShowsTheVipUsersPhoneIdBadgeAndExpiry() throws Exception {
        // 30 days in milliseconds: 30 * 86,400,000 = 2,592,000,000, past the int maximum of
        // 2,147,483,647, so the L suffix is needed.
        long until = System.currentTimeMillis() + 30 * 86400000L;
        server.markVip(PHONE, until);
        TestBackend.signIn(PHONE);
        Activity home = host(new MineFragment());
        TestBackend.await(() -> text(home, R.id.mo).length() > 0);
        assertEquals(PHONE, text(home, R.id.mw));
        // The id is zero-padded to six digits, e.g. 42 gives "ID:000042"; it must be numeric for
        // parseLong.
        assertEquals(String.format("ID:%06d", Long.parseLong(userId())), text(home, R.id.mo));
        assertEquals(R.drawable.k8, shadowOf(((ImageView) home.findViewById(R.id.yb)).getDrawable()).getCreatedFromResId());
        // format(Object) takes the boxed long as epoch milliseconds, in the JVM's default time
        // zone.
        assertEquals(new SimpleDateFormat("会员到期时间:yyyy-MM-dd HH:mm").format(until), text(home, R.id.mi));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mi).getVisibility());
    }

    @Test
    public void mineRowsOpenTheirScreensAndShare() throws Exception {
        // Saves the whole config; this test never signs in.
        saveConfig("");
        Activity home = host(new MineFragment());
        assertEquals("http://127.0.0.1/complaint.html", tap(home, R.id.mq).getStringExtra("URL"));
        ComplaintActivity complaint = Robolectric.setupActivity(ComplaintActivity.class);
        assertEquals("http://127.0.0.1/complaint.html", shadowOf((WebView) complaint.findViewById(R.id.yn)).getLastLoadedUrl());
        Intent course = tap(home, R.id.mr);
        assertEquals(WebActivity.class.getName(), course.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, course).setup().get();
        // The WebView is found as the container's first child, not by an id of its own.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ej)).getChildAt(0);
        assertEquals("http://127.0.0.1/course.html", shadowOf(web).getLastLoadedUrl());
        Intent share = tap(home, R.id.mu);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("推荐给你 http://127.0.0.1/share.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // rows and screens pair by index, so both arrays keep the same length and order.
        int[] rows = {R.id.ms, R.id.mp, R.id.mt, R.id.mn};
        Class<?>[] screens = {MineDeviceListActivity.class, AboutActivity.class, SetNotifyPermissionActivity.class, RechargeNewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(home, rows[i]).getComponent().getClassName());
        }
    }

    @Test
    public void shareWithoutAUrlShowsItsMessage() {
        saveConfig("shareUrl");
        Activity home = host(new MineFragment());
        // Without shareUrl the tap starts nothing and only the toast remains.
        assertEquals(null, tap(home, R.id.mu));
        assertEquals(home.getString(R.string.dh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDevicesRenameAndUnbindAChild() throws Exception {
        TestBackend.signIn(PHONE);
        JSONObject child = JSON.parseObject("{\"friendUserId\": \"1001\", \"friendName\": \"小明\"}");
        server.childrenByUser.put(userId(), new ArrayList<>(Arrays.asList(child)));
        Activity devices = Robolectric.setupActivity(MineDeviceListActivity.class);
        TestBackend.await(() -> devices.findViewById(R.id.hz) != null);
        assertEquals("小明", text(devices, R.id.hz));

        devices.findViewById(R.id.hz).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.nx)).setText("大宝");
        remark.findViewById(R.id.vc).performClick();
        TestBackend.await(() -> text(devices, R.id.hz).equals("大宝"));
        // Read from the object the test put in, so the server must change its entry in place.
        assertEquals("大宝", child.getString("friendName"));

        devices.findViewById(R.id.fj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.z6).performClick();
        TestBackend.await(() -> devices.findViewById(R.id.hz) == null);
        assertTrue(server.childrenByUser.get(userId()).isEmpty());
    }

    @Test
    public void aboutShowsTheVersionOpensTheLegalPagesAndLogsOut() throws Exception {
        TestBackend.signIn(PHONE);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.y4).performClick();
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());
        assertEquals("https://static.docs-host.example/parent/yinsi.html", tap(about, R.id.ss).getStringExtra("URL"));
        assertEquals("https://static.docs-host.example/parent/fuwuxieyi.html", tap(about, R.id.sq).getStringExtra("URL"));
        about.findViewById(R.id.mv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm left queued on the main thread before the checks below.
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertFalse(SharedPrefUtils.getBoolean(about, "sp_key_is_login"));
    }

    @Test
    public void notificationSettingsKeepTheKeepAliveChoice() {
        SetNotifyPermissionActivity settings = Robolectric.setupActivity(SetNotifyPermissionActivity.class);
        // Each pass reopens the dialog, presses one button, then checks the switch in the dialog
        // that follows: on only after the first.
        for (int button : new int[]{R.id.bb, R.id.qf}) {
            settings.findViewById(R.id.notify_keep_alive).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Dialog keepAlive = ShadowDialog.getLatestDialog();
            assertEquals(button == R.id.bb, ((SwitchButton) keepAlive.findViewById(R.id.vd)).isChecked());
            keepAlive.dismiss();
        }
    }

    @Test
    public void feedbackNeedsTextAndContactAndReachesTheServer() throws Exception {
        TestBackend.signIn(PHONE);
        // The empty contact comes first: it must be refused and store nothing, so the count below
        // goes 0 then 1.
        for (String contact : new String[]{"", "13900000009"}) {
            FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
            ((EditText) feedback.findViewById(R.id.h3)).setText("希望增加夜间模式");
            ((EditText) feedback.findViewById(R.id.h2)).setText(contact);
            feedback.findViewById(R.id.h6).performClick();
            // Refusal shows a toast and keeps the screen; a sent question finishes it.
            TestBackend.await(() -> contact.isEmpty() ? feedback.getString(R.string.jm).equals(ShadowToast.getTextOfLatestToast()) : feedback.isFinishing());
            assertEquals(contact.isEmpty() ? 0 : 1, server.questions.size());
        }
        assertEquals("希望增加夜间模式", server.questions.get(0).getString("rm"));
        assertEquals("13900000009", server.questions.get(0).getString("ph"));
    }
}
