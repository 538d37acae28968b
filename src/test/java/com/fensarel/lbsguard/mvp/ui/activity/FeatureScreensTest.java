package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.PhotoBean;
import com.fensarel.lbsguard.mvp.ui.adapter.ScreenShotAdapter;
import com.fensarel.lbsguard.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    private static final String PHONE = "13900000001";
    private BackendServer server;
    private JSONObject child;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // VIP status lasts 86,400,000 ms (24 hours) from now, so it stays valid for the whole
        // test.
        server.markVip(PHONE, System.currentTimeMillis() + 86400000L);
        // The returned child stays live. Later assertions read values the screens saved straight
        // from it.
        child = server.bindChild(PHONE);
        TestBackend.signIn(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the feature screen as the home grid does: the child as FRIEND_BEAN. */
    private <T extends Activity> T open(Class<T> screen) {
        // The screens get the same child the server holds, converted to the bean they read.
        FriendBean friend = child.toJavaObject(FriendBean.class);
        return Robolectric.buildActivity(screen, new Intent().putExtra("FRIEND_BEAN", friend)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void walkShowsTodaysStepsAndTheRecordOfPastDays() throws Exception {
        WalkStepActivity walk = open(WalkStepActivity.class);
        // Steps load asynchronously. 6234 is the figure the server reports for this child today.
        TestBackend.await(() -> text(walk, R.id.v2).equals("6234"));
        LocalDate today = LocalDate.now();
        // The label is month, 月, day, 日 with no zero padding. For example, 5 March shows as 3月5日.
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(walk, R.id.wp));
        walk.findViewById(R.id.i5).performClick();
        Intent next = shadowOf(walk).getNextStartedActivity();
        RecyclerView record = Robolectric.buildActivity(WalkRecordActivity.class, next).setup().get().findViewById(R.id.yl);
        // The record has three rows, and only the last two are checked against the past days' step
        // counts.
        assertEquals(3, record.getChildCount());
        assertTrue(((TextView) record.getChildAt(1)).getText().toString().endsWith("8012步"));
        assertTrue(((TextView) record.getChildAt(2)).getText().toString().endsWith("4570步"));

        // The second child reported no steps: the empty state, and an empty record.
        child = server.bindChild(PHONE);
        WalkStepActivity none = open(WalkStepActivity.class);
        TestBackend.await(() -> none.findViewById(R.id.gk).getVisibility() == View.VISIBLE);
        // Today's date label still shows when the child has no step data.
        assertEquals(text(walk, R.id.wp), text(none, R.id.wp));
        none.findViewById(R.id.i5).performClick();
        next = shadowOf(none).getNextStartedActivity();
        assertEquals(0, ((RecyclerView) Robolectric.buildActivity(WalkRecordActivity.class, next).setup().get().findViewById(R.id.yl)).getChildCount());
    }

    private void addContact(ContactPhoneActivity screen, String name, String phone) {
        screen.findViewById(R.id.ah).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nx)).setText(name);
        ((EditText) dialog.findViewById(R.id.nz)).setText(phone);
        dialog.findViewById(R.id.z6).performClick();
    }

    @Test
    public void contactsAreAddedListedStoredAndDeleted() throws Exception {
        ContactPhoneActivity screen = open(ContactPhoneActivity.class);
        RecyclerView list = screen.findViewById(R.id.qc);
        addContact(screen, "妈妈", "13800000001");
        // The list holds one row after the contacts, so n contacts give n + 1 rows. Rows 0 and 1
        // are the contacts in the order they were added.
        TestBackend.await(() -> list.getChildCount() == 2);
        addContact(screen, "爸爸", "13800000002");
        TestBackend.await(() -> list.getChildCount() == 3);

        // A fresh screen shows that the contacts were stored, not just held by the first screen.
        ContactPhoneActivity reopened = open(ContactPhoneActivity.class);
        RecyclerView stored = reopened.findViewById(R.id.qc);
        TestBackend.await(() -> stored.getChildCount() == 3);
        assertEquals("妈妈", rowText(stored, 0, R.id.xx));
        assertEquals("爸爸", rowText(stored, 1, R.id.xx));

        // Long-pressing the first row and confirming deletes it. Reopening the screen afterwards
        // checks that the deletion was stored too.
        stored.getChildAt(0).findViewById(R.id.u4).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.z6).performClick();
        TestBackend.await(() -> stored.getChildCount() == 2);
        assertEquals("爸爸", rowText(stored, 0, R.id.xx));
        RecyclerView afterDelete = open(ContactPhoneActivity.class).findViewById(R.id.qc);
        TestBackend.await(() -> afterDelete.getChildCount() == 2);
        assertEquals("爸爸", rowText(afterDelete, 0, R.id.xx));
    }

    @Test
    public void aTenDigitNumberIsRefused() {
        ContactPhoneActivity screen = open(ContactPhoneActivity.class);
        // Ten digits is one short of the eleven-digit numbers used here. The dialog must stay open
        // so the entry can be corrected.
        addContact(screen, "妈妈", "1380000000");
        assertEquals("电话号码格式有误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screenshotsListTheChildsImagesWithTheirTimes() throws Exception {
        ScreenShotActivity screen = open(ScreenShotActivity.class);
        RecyclerView list = screen.findViewById(R.id.screen_shot_list);
        TestBackend.await(() -> list.getChildCount() == 2);
        ScreenShotAdapter adapter = (ScreenShotAdapter) list.getAdapter();
        // Images are listed newest first, so xm-2 comes before xm-1.
        assertEquals("http://127.0.0.1/shots/xm-2.png", ((PhotoBean) adapter.getItem(0)).getImgUrl());
        assertEquals("http://127.0.0.1/shots/xm-1.png", ((PhotoBean) adapter.getItem(1)).getImgUrl());
        // Expected text uses the JVM default time zone. The two timestamps are 3,600,000 ms (one
        // hour) apart, with the newer one first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(format.format(new Date(1765503600000L)), rowText(list, 0, R.id.ri));
        assertEquals(format.format(new Date(1765500000000L)), rowText(list, 1, R.id.ri));
    }

    @Test
    public void eyeProtectionShowsTheStoredValueAndStoresAChange() throws Exception {
        ProtectEyesActivity screen = open(ProtectEyesActivity.class);
        RadioButton off = screen.findViewById(R.id.eyes_off);
        // The stored setting starts off, so the off button is checked once the setting has loaded.
        TestBackend.await(off::isChecked);
        ((RadioButton) screen.findViewById(R.id.eyes_30)).performClick();
        TestBackend.await(() -> child.getJSONObject("visualConfig") != null);
        // Choosing 30 must store both visualValue 30 and visualSwitch 1.
        assertEquals(30, child.getJSONObject("visualConfig").getIntValue("visualValue"));
        assertEquals(1, child.getJSONObject("visualConfig").getIntValue("visualSwitch"));

        RadioButton thirty = open(ProtectEyesActivity.class).findViewById(R.id.eyes_30);
        TestBackend.await(thirty::isChecked);
        // On the first screen, the off button must clear once 30 is chosen.
        assertFalse(((RadioButton) screen.findViewById(R.id.eyes_off)).isChecked());
    }

    @Test
    public void personalityShowsTheChildAsTheDeviceListReportsIt() throws Exception {
        PersonalityActivity screen = open(PersonalityActivity.class);
        TestBackend.await(() -> text(screen, R.id.personality_name).equals("小明"));
        // The text combines the battery level, app count and agreement count reported for this
        // child.
        assertEquals("电量 80%，已安装 25 个应用，已完成 0 个约定", text(screen, R.id.personality_info));
    }
}
