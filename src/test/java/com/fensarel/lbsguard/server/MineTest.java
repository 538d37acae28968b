package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MineDeviceListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SetNotifyPermissionActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.fensarel.lbsguard.mvp.ui.fragment.MineFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        server.stop();
    }

    private String userId() {
        return server.user(PHONE).id;
    }

    private void saveConfig(String without) {
        JSONObject config = server.store.getJSONObject("config");
        config.remove(without);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "sp_key_config", JSON.parseObject(config.toJSONString(), ConfigBean.class));
    }

    private static Activity host(android.app.Fragment tab) {
        Activity home = Robolectric.setupActivity(Activity.class);
        home.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesListTheReportsAndOpenTheChildsAgreements() throws Exception {
        TestBackend.signIn(PHONE);
        JSONObject report = new JSONObject();
        report.put("messageTitile", "约定通知");
        report.put("messageContent", "你与小明有新的约定");
        report.put("messageType", 3);
        report.put("userDeviceId", 1001);
        report.put("deviceName", "小明");
        server.messagesByUser.put(userId(), new ArrayList<>(Arrays.asList(report)));
        Activity home = host(new NewsFragment());
        TestBackend.await(() -> home.findViewById(R.id.content) != null);
        assertEquals("你与小明有新的约定", text(home, R.id.content));
        home.findViewById(R.id.i4).performClick();
        Intent agreements = next(home);
        assertEquals(AppointListActivity.class.getName(), agreements.getComponent().getClassName());
        assertEquals("1001", ((FriendBean) agreements.getSerializableExtra("FRIEND_BEAN")).getFriendUserId());
    }

    @Test
    public void mineShowsTheVipUsersPhoneIdAndExpiry() throws Exception {
        long until = System.currentTimeMillis() + 30 * 86400000L;
        server.markVip(PHONE, until);
        TestBackend.signIn(PHONE);
        Activity home = host(new MineFragment());
        TestBackend.await(() -> text(home, R.id.mo).length() > 0);
        assertEquals(PHONE, text(home, R.id.mw));
        assertEquals("ID:" + String.format("%06d", Long.parseLong(userId())), text(home, R.id.mo));
        assertEquals(R.drawable.k8, shadowOf(((android.widget.ImageView) home.findViewById(R.id.yb)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mi).getVisibility());
        assertEquals(new java.text.SimpleDateFormat("会员到期时间:yyyy-MM-dd HH:mm").format(until), text(home, R.id.mi));
    }

    @Test
    public void mineRowsOpenTheirScreensAndShare() throws Exception {
        TestBackend.signIn(PHONE);
        saveConfig("");
        Activity home = host(new MineFragment());
        home.findViewById(R.id.mq).performClick();
        assertEquals("http://127.0.0.1/complaint.html", next(home).getStringExtra("URL"));
        home.findViewById(R.id.mr).performClick();
        Intent course = next(home);
        assertEquals(WebActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("http://127.0.0.1/course.html", course.getStringExtra("URL"));
        home.findViewById(R.id.mu).performClick();
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("推荐给你 http://127.0.0.1/share.html", share.getStringExtra(Intent.EXTRA_TEXT));
        int[] rows = {R.id.ms, R.id.mp, R.id.mt, R.id.mn};
        Class<?>[] screens = {MineDeviceListActivity.class, AboutActivity.class, SetNotifyPermissionActivity.class, RechargeNewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void shareWithoutAUrlShowsItsMessage() {
        saveConfig("shareUrl");
        Activity home = host(new MineFragment());
        home.findViewById(R.id.mu).performClick();
        assertEquals(home.getString(R.string.dh), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(home));
    }

    @Test
    public void myDevicesRenameAndUnbindAChild() throws Exception {
        TestBackend.signIn(PHONE);
        JSONObject child = JSON.parseObject("{\"friendUserId\": \"1001\", \"friendName\": \"小明\", \"installAppNum\": 3}");
        child.put("createTime", System.currentTimeMillis());
        server.childrenByUser.put(userId(), new ArrayList<>(Arrays.asList(child)));
        Activity devices = Robolectric.setupActivity(MineDeviceListActivity.class);
        TestBackend.await(() -> devices.findViewById(R.id.hz) != null);
        assertEquals("小明", text(devices, R.id.hz));

        devices.findViewById(R.id.hz).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.nx)).setText("大宝");
        remark.findViewById(R.id.vc).performClick();
        TestBackend.await(() -> text(devices, R.id.hz).equals("大宝"));
        assertEquals("大宝", child.getString("friendName"));

        devices.findViewById(R.id.fj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.z6).performClick();
        TestBackend.await(() -> "解除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.childrenByUser.get(userId()).isEmpty());
    }

    @Test
    public void aboutShowsTheVersionOpensTheLegalPagesAndLogsOut() throws Exception {
        TestBackend.signIn(PHONE);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.y4).performClick();
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.ss).performClick();
        assertEquals("https://static.docs-host.example/parent/yinsi.html", next(about).getStringExtra("URL"));
        about.findViewById(R.id.sq).performClick();
        assertEquals("https://static.docs-host.example/parent/fuwuxieyi.html", next(about).getStringExtra("URL"));
        about.findViewById(R.id.mv).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), next(about).getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertEquals(false, SharedPrefUtils.getBoolean(about, "sp_key_is_login"));
        assertEquals("", SharedPrefUtils.getString(about, "sp_key_user_id"));
    }

    @Test
    public void notificationSettingsKeepTheKeepAliveChoice() {
        SetNotifyPermissionActivity settings = Robolectric.setupActivity(SetNotifyPermissionActivity.class);
        for (int button : new int[]{R.id.bb, R.id.qf}) {
            settings.findViewById(R.id.notify_keep_alive).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Dialog keepAlive = ShadowDialog.getLatestDialog();
            assertEquals(button == R.id.bb, ((com.suke.widget.SwitchButton) keepAlive.findViewById(R.id.vd)).isChecked());
            keepAlive.dismiss();
        }
    }

    private FeedbackActivity sendFeedback(String text, String contact) {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.h3)).setText(text);
        ((EditText) feedback.findViewById(R.id.h2)).setText(contact);
        feedback.findViewById(R.id.h6).performClick();
        return feedback;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        TestBackend.signIn(PHONE);
        FeedbackActivity feedback = sendFeedback("希望增加夜间模式", "13900000009");
        TestBackend.await(feedback::isFinishing);
        JSONObject question = server.questions.get(0);
        assertEquals("希望增加夜间模式", question.getString("rm"));
        assertEquals("13900000009", question.getString("ph"));
        assertEquals(userId(), question.getString("userId"));
    }

    @Test
    public void feedbackWithoutAContactIsRefused() throws Exception {
        FeedbackActivity feedback = sendFeedback("希望增加夜间模式", "");
        TestBackend.await(() -> feedback.getString(R.string.jm).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.questions.isEmpty());
    }
}
