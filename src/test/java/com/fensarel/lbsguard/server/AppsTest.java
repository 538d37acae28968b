package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.ui.activity.AppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LimitPhoneUseTimeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LimitUseActivity;
import com.microsoft.signalr.HubConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The child's apps, a daily limit per app and the whole-phone limit, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private static final String PHONE = "13900000001";
    private BackendServer server;
    private Intent withChild;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // VIP for one day, set before signing in so limits are allowed.
        server.markVip(PHONE, System.currentTimeMillis() + 86400000L);
        TestBackend.signIn(PHONE);
        withChild = new Intent().putExtra("FRIEND_BEAN", JSON.parseObject(server.bindChild(PHONE).toJSONString(), FriendBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject storedApp(int index) {
        return server.children(PHONE).get(0).getJSONArray("apps").getJSONObject(index);
    }

    private JSONObject storedPhoneLimit() {
        return server.children(PHONE).get(0).getJSONObject("phoneLimit");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many apps the list holds; -1 before it has an adapter. */
    private static int shown(AppManageActivity activity) {
        // -1 tells "no adapter yet" apart from an empty list.
        RecyclerView rows = activity.findViewById(R.id.qe);
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    private AppManageActivity appList() throws Exception {
        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class, withChild).setup().get();
        // The first page, then the second one the total of 25 asks for.
        TestBackend.await(() -> shown(activity) == 20);
        return activity;
    }

    /** The limit screen the row's limit button opens, with the hub connected. */
    private ActivityController<LimitUseActivity> limitScreenOfFirstApp() throws Exception {
        AppManageActivity list = appList();
        RecyclerView rows = list.findViewById(R.id.qe);
        // Row 0's kb button opens the limit screen for that app.
        rows.getChildAt(0).findViewById(R.id.kb).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LimitUseActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LimitUseActivity> controller = Robolectric.buildActivity(LimitUseActivity.class, next).setup();
        TestBackend.await(() -> ((RecyclerView) controller.get().findViewById(R.id.w8)).getAdapter() != null);
        // Limits are sent as hub commands, so the screen is only usable once its hub is up.
        TestBackend.awaitHub(controller.get());
        return controller;
    }

    private ActivityController<LimitPhoneUseTimeActivity> phoneLimitScreen() throws Exception {
        ActivityController<LimitPhoneUseTimeActivity> controller = Robolectric.buildActivity(LimitPhoneUseTimeActivity.class, withChild).setup();
        TestBackend.awaitHub(controller.get());
        return controller;
    }

    /** Drags a picker wheel up by the given number of items. */
    private static void spin(View wheel, int items) {
        // One wheel item is 40dp (20 * 2 times density); the up event lands items times that above
        // the down, moving the wheel that many items.
        float item = wheel.getResources().getDisplayMetrics().density * 20 * 2;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000 - items * item, 0));
    }

    private static void tap(View view) {
        // Marked pressed before the click, as a real touch leaves it.
        view.setPressed(true);
        view.performClick();
    }

    @Test
    public void appListPagesAndSearches() throws Exception {
        AppManageActivity activity = appList();
        RecyclerView rows = activity.findViewById(R.id.qe);
        assertEquals("微信", ((TextView) rows.getChildAt(0).findViewById(R.id.bv)).getText().toString());
        // Scrolling to the end loads the second page, taking the list from 20 to 25.
        rows.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> shown(activity) == 25);

        SearchView search = activity.findViewById(R.id.s4);
        search.setQuery("音乐", false);
        // The search runs on s3, not on query change; clearing the query restores all 25 at once,
        // with no wait.
        activity.findViewById(R.id.s3).performClick();
        TestBackend.await(() -> shown(activity) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网易云音乐", ((TextView) rows.getChildAt(0).findViewById(R.id.bv)).getText().toString());

        search.setQuery("", false);
        assertEquals(25, shown(activity));
    }

    @Test
    public void dailyLimitIsStoredAndSentThenCleared() throws Exception {
        LimitUseActivity activity = limitScreenOfFirstApp().get();
        tap(activity.findViewById(R.id.wz));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.w_)).setHour(1);
        ((TimePicker) picker.findViewById(R.id.w_)).setMinute(30);
        picker.findViewById(R.id.z6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.z6).performClick();
        TestBackend.await(() -> server.hubCommands.size() == 1);
        // The limit goes out as hub command 7001 carrying the child's id as uId.
        assertEquals(7001, server.hubCommands.get(0).getIntValue("executType"));
        assertEquals(server.children(PHONE).get(0).getString("friendUserId"), JSON.parseObject(server.hubCommands.get(0).getString("data")).getString("uId"));
        assertEquals(1, storedApp(0).getIntValue("limitType"));
        assertEquals(5400, storedApp(0).getLongValue("duration"));
        assertEquals("每日限制该应用的使用总时长时间：1小时30分钟", text(activity, R.id.x1));

        // Unchecking clears at once: limitType and duration drop to 0 and a second command is
        // sent.
        tap(activity.findViewById(R.id.wz));
        assertFalse(((CheckBox) activity.findViewById(R.id.wz)).isChecked());
        TestBackend.await(() -> server.hubCommands.size() == 2);
        assertEquals(0, storedApp(0).getIntValue("limitType"));
        assertEquals(0, storedApp(0).getLongValue("duration"));
    }

    @Test
    public void phoneLimitIsStoredConfirmedAndCountsDown() throws Exception {
        LimitPhoneUseTimeActivity activity = phoneLimitScreen().get();
        // 30 items is 30 minutes, stored as 1800 s and open; the countdown then starts below
        // 00:30:00, hence "00:29:".
        spin(activity.findViewById(R.id.mg), 30);
        activity.findViewById(R.id.kb).performClick();
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9001, server.hubCommands.get(0).getIntValue("executType"));
        assertEquals(1800, storedPhoneLimit().getLongValue("limitTime"));
        assertEquals(1, storedPhoneLimit().getIntValue("isOpen"));
        TestBackend.await(() -> activity.findViewById(R.id.ez).getVisibility() == View.VISIBLE && text(activity, R.id.ey).startsWith("00:29:"));
    }

    @Test
    public void phoneLimitUnderTenMinutesIsRefused() throws Exception {
        LimitPhoneUseTimeActivity activity = phoneLimitScreen().get();
        // 9 items is 9 minutes, under the ten-minute floor: a toast and nothing stored.
        spin(activity.findViewById(R.id.mg), 9);
        activity.findViewById(R.id.kb).performClick();
        assertEquals(activity.getString(R.string.f2), ShadowToast.getTextOfLatestToast());
        assertNull(storedPhoneLimit());
    }

    @Test
    public void searchingBeforeTheListArrivesLeavesTheScreenUp() {
        // With the server down the list never arrives; a search set and cleared, then an empty
        // what-5 result, must leave the list without an adapter.
        server.stop();
        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class, withChild).setup().get();
        SearchView search = activity.findViewById(R.id.s4);
        search.setQuery("音乐", false);
        search.setQuery("", false);
        Message results = Message.obtain(activity);
        results.what = 5;
        results.obj = new ArrayList<AppBean>();
        activity.handleMessage(results);
        assertEquals(-1, shown(activity));
    }

    @Test
    public void limitScreensCloseTheirHubsForGoodWhenLeft() throws Exception {
        ActivityController<LimitUseActivity> appLimit = limitScreenOfFirstApp();
        // Destroying each limit screen must close its hub for good, not leave it to reconnect.
        HubConnection hub = TestBackend.awaitHub(appLimit.get());
        appLimit.destroy();
        TestBackend.awaitClosedForGood(hub);
        ActivityController<LimitPhoneUseTimeActivity> phoneLimit = phoneLimitScreen();
        hub = TestBackend.awaitHub(phoneLimit.get());
        phoneLimit.destroy();
        TestBackend.awaitClosedForGood(hub);
    }

    @Test
    public void aSlowHubDoesNotHoldThePhoneLimitScreen() throws Exception {
        LimitPhoneUseTimeActivity activity = phoneLimitScreen().get();
        try (MockWebServer silent = new MockWebServer()) {
            // Accepts the connection but never answers; lbsguard.server points at it so the
            // what-999 token message starts a hub there, and handleMessage must return within 2 s
            // instead of waiting on it.
            silent.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
            silent.start();
            System.setProperty("lbsguard.server", silent.url("/").toString());
            Message token = Message.obtain(activity);
            token.what = 999;
            token.obj = "token";
            long start = System.currentTimeMillis();
            activity.handleMessage(token);
            assertTrue(System.currentTimeMillis() - start < 2000);
        }
    }
}
