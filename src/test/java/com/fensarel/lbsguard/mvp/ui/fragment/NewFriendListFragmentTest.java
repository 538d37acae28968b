package com.fensarel.lbsguard.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.activity.equipmentListActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Two children are bound to one parent before each test; the gallery r5 lists them in bind order,
 * first then second.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFriendListFragmentTest {

    private static final String PHONE = "13900000012";
    private BackendServer server;
    private String first, second;
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(PHONE);
        // Each bindChild call adds a new child; its id is what agreements are put under.
        first = server.bindChild(PHONE).getString("friendUserId");
        second = server.bindChild(PHONE).getString("friendUserId");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
        // Later taps reach for rows 0 and 1, so opening waits until both children are in the
        // gallery.
        TestBackend.await(() -> ((RecyclerView) activity.findViewById(R.id.r5)).getAdapter().getItemCount() == 2);
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the layout manager has bound the row; a
     * list never laid out has no view to find by position.
     */
    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Type 1, state 1, made now; the card and the tab show the agreement put last for a child.
     */
    private void agree(String child, String content) {
        JSONObject agreement = new JSONObject();
        agreement.put("appointType", 1);
        agreement.put("appointState", 1);
        agreement.put("appointContent", content);
        agreement.put("makeTime", System.currentTimeMillis());
        server.putAgreement(child, agreement);
    }

    @SuppressWarnings("unchecked")
    private String agreementsTabShows() {
        List<AppTimeAppointBean> shown = ((AppointListAdapter) ((RecyclerView) activity.findViewById(R.id.r4)).getAdapter()).getData();
        return shown.isEmpty() ? null : shown.get(0).getAppointContent();
    }

    @Test
    public void galleryListsTheChildrenAndPickingOneMovesTheOtherTabs() throws Exception {
        agree(first, "按时完成作业");
        agree(second, "九点前睡觉");
        open();
        // The first child reads online at 80%, the second offline with unknown battery; the
        // offline child also posts notification 1.
        assertEquals("小明 [在线] 80%", text(row(R.id.r5, 0), R.id.hz) + " " + text(row(R.id.r5, 0), R.id.i0) + " " + text(row(R.id.r5, 0), R.id.cu));
        assertEquals("小红 [离线] 电量未知", text(row(R.id.r5, 1), R.id.hz) + " " + text(row(R.id.r5, 1), R.id.i0) + " " + text(row(R.id.r5, 1), R.id.cu));
        Notification offline = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("孩子端已离线，请查看孩子端是否有开启“爱监督手机宝孩子端”", offline.extras.getString(Notification.EXTRA_TEXT));
        TestBackend.await(() -> "按时完成作业".equals(agreementsTabShows()));

        // Picking the second child in the gallery makes the agreements tab load that child's list.
        row(R.id.r5, 1).findViewById(R.id.hw).performClick();
        TestBackend.await(() -> "九点前睡觉".equals(agreementsTabShows()));

        // pc opens the device picker with the whole list and position 1; the picker answers
        // curPosition 0 to switch back to the first child.
        row(R.id.r5, 1).findViewById(R.id.pc).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(equipmentListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, ((List<FriendBean>) picker.getSerializableExtra("FRIEND_BEAN_LIST")).size());
        assertEquals(1, picker.getIntExtra("Friend_POSITION", -1));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("curPosition", 0));
        // One request at a time, answered in the order asked: the agreements tab's own reload on
        // resume (second child) is answered before the reload for the picked child.
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().setMaxRequests(1);
        controller.pause().resume();
        // Whatever the resume reload brings back, the tab must end on the first child's agreement.
        TestBackend.await(() -> "按时完成作业".equals(agreementsTabShows()));
    }

    @Test
    public void renamingAndDeletingChangeTheServersChildren() throws Exception {
        open();
        // Tapping the name opens the rename dialog; the new name must reach the server and then
        // the row.
        row(R.id.r5, 0).findViewById(R.id.hz).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.nx)).setText("大明");
        rename.findViewById(R.id.vc).performClick();
        TestBackend.await(() -> "大明".equals(server.children(PHONE).get(0).getString("friendName")));
        TestBackend.await(() -> "大明".equals(text(row(R.id.r5, 0), R.id.hz)));

        // A long press asks to delete that child; confirming removes it on the server and then
        // from the gallery.
        row(R.id.r5, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.z6).performClick();
        TestBackend.await(() -> server.children(PHONE).size() == 1);
        TestBackend.await(() -> ((RecyclerView) activity.findViewById(R.id.r5)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void cardsShowThePickedChildsStepsLatestAgreementAndAppUsage() throws Exception {
        agree(first, "周末去公园");
        agree(first, "按时完成作业");
        open();
        TestBackend.await(() -> text(activity.getWindow().getDecorView(), R.id.v2).equals("6234"));
        TestBackend.await(() -> text(activity.getWindow().getDecorView(), R.id.bw).equals("按时完成作业"));
        TestBackend.await(() -> text(activity.getWindow().getDecorView(), R.id.xv).equals("7"));
        // 11100 s used today: 3 hours 5 minutes, in formatDuration's form.
        assertEquals("35", text(activity.getWindow().getDecorView(), R.id.bm));
        assertEquals("微信", text(row(R.id.qd, 0), R.id.bp));

        // The second child reported no steps: its card shows none, not the first child's.
        row(R.id.r5, 1).findViewById(R.id.hw).performClick();
        TestBackend.await(() -> text(activity.getWindow().getDecorView(), R.id.v2).equals("0"));
    }

    @Test
    public void featureGridOpensForVipAndOffersUnlockToOthers() throws Exception {
        open();
        // Position 4 in the grid is a VIP feature: without VIP it offers the unlock, whose button
        // opens recharge.
        row(R.id.la, 4).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("去开通", text(unlock.findViewById(R.id.z6), R.id.z6));
        unlock.findViewById(R.id.z6).performClick();
        assertEquals(RechargeNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // VIP for one day from now (86400000 ms); pause and resume make the screen reload the user
        // and cache the VIP flag.
        server.markVip(PHONE, System.currentTimeMillis() + 86400000L);
        controller.pause().resume();
        TestBackend.await(() -> SharedPrefUtils.getBoolean(activity, "sp_key_user_is_vip"));
        row(R.id.la, 4).performClick();
        Intent feature = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointListActivity.class.getName(), feature.getComponent().getClassName());
        // The feature opens for the child picked in the gallery, the first one by default.
        assertEquals(first, ((FriendBean) feature.getSerializableExtra("FRIEND_BEAN")).getFriendUserId());
    }
}
