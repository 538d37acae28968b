package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.ui.activity.AllInformationActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.InformationAdapter;
import com.fensarel.lbsguard.mvp.ui.fragment.AppointListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Agreements (tab, list screen, create, detail, delete) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgreementsTest {

    private static final String PHONE = "13900000001";
    private BackendServer server;
    private FriendBean child;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in, binds the child and gives it one finished agreement. */
    private void signIn(boolean vip) throws Exception {
        // Marked before signing in so the sign-in already sees the VIP state.
        if (vip) {
            server.markVip(PHONE, System.currentTimeMillis() + 86400000L);
        }
        TestBackend.signIn(PHONE);
        // A round trip through JSON turns the server's child into the app's FriendBean.
        child = JSON.parseObject(server.bindChild(PHONE).toJSONString(), FriendBean.class);
        // The seed agreement has state 2, so only the third filter shows it, and its makeTime is
        // older than anything a test creates, so it always lists last.
        server.putAgreement(child.getFriendUserId(), JSON.parseObject("{\"id\": \"1\", \"deviceName\": \"小明\", \"appointType\": 1, "
                + "\"appointState\": 2, \"appointContent\": \"周末按时睡觉\", \"makeTime\": 1740787200000}"));
    }

    /**
     * The server's agreements for the child in insertion order: index 0 is the seed, then each
     * creation in turn.
     */
    private List<JSONObject> stored() {
        return server.agreementsByDevice.get(child.getFriendUserId());
    }

    /** The rows a list shows, once laid out. */
    private static List<View> rows(Activity activity) {
        // Lets pending list updates and layout run first; only children holding a bw text view
        // count as rows, so the empty view is skipped, and the class's 2000dp-tall screen lets
        // every row lay out at once.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ViewGroup list = activity.findViewById(R.id.r4);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.bw) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            texts.add(((TextView) row.findViewById(R.id.bw)).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first; clicks every TextView whose text matches, not just the first one found.
     */
    private static void tapText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Fills in the create screen the launcher started: the text, a plan starting on day 15 of next
     * month and/or a photo from the picker, then saves and hands the result back.
     */
    private void create(Activity launcher, String content, boolean plan, boolean photo) throws Exception {
        // Consumes the launcher's next started-for-result intent, so each call needs a fresh tap
        // on f0 beforehand.
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        MakeAppointActivity make = Robolectric.buildActivity(MakeAppointActivity.class, intent).setup().get();
        ((EditText) make.findViewById(R.id.c1)).setText(content);
        if (plan) {
            // c2 pops the type choices and item 1 is the plan; p_ opens the calendar, where ">"
            // moves to next month and "15" picks the day.
            make.findViewById(R.id.c2).performClick();
            ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            choices.performItemClick(choices, 1, 1);
            make.findViewById(R.id.p_).performClick();
            View calendar = make.findViewById(R.id.dd);
            tapText(calendar, ">");
            tapText(calendar, "15");
        }
        if (photo) {
            // An 8 by 8 red PNG is registered for the picked content URI so the picker result
            // resolves to readable bytes; storage permission is granted so the tap goes straight
            // to the picker.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri picked = Uri.parse("content://media/external/images/media/7");
            shadowOf(make.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            make.findViewById(R.id.aj).performClick();
            Intent pick = shadowOf(make).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(make).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // tz turns visible once the picked photo has loaded.
            TestBackend.await(() -> make.findViewById(R.id.tz).getVisibility() == View.VISIBLE);
        }
        make.findViewById(R.id.r_).performClick();
        TestBackend.await(make::isFinishing);
        // The result carries no data; the launcher must reload on RESULT_OK alone.
        shadowOf(launcher).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** The list screen for the child, as the feature grid opens it. */
    private AppointListActivity listScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointListActivity.class).putExtra("FRIEND_BEAN", child);
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class, intent).setup().get();
        // Waits until the seed agreement is listed.
        TestBackend.await(() -> texts(list).size() == 1);
        return list;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.z6).performClick();
    }

    @Test
    public void vipCreatesAVerbalAndAPlanAgreementFromTheTab() throws Exception {
        signIn(true);
        // A bare Activity hosts the tab; the child is posted sticky so the fragment still receives
        // it after it registers.
        Activity home = Robolectric.setupActivity(Activity.class);
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new AppointListFragment()).commitNow();
        EventBus.getDefault().postSticky(child);
        TestBackend.await(() -> texts(home).size() == 1);

        home.findViewById(R.id.f0).performClick();
        create(home, "每天运动半小时", true, false);
        home.findViewById(R.id.f0).performClick();
        create(home, "睡前不玩手机", false, true);
        TestBackend.await(() -> texts(home).size() == 3);
        // Newest first: the two creations in reverse order, then the seed.
        assertEquals("[睡前不玩手机, 每天运动半小时, 周末按时睡觉]", texts(home).toString());

        // Day 15 of next month, as picked with ">" and "15"; only the date part is compared.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.add(Calendar.MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject plan = stored().get(1);
        assertEquals(3, plan.getIntValue("appointType"));
        assertEquals(format.format(day.getTime()), format.format(plan.getLongValue("startTime")));
        assertEquals("开始时间:" + format.format(day.getTime()), ((TextView) rows(home).get(1).findViewById(R.id.c5)).getText().toString());
        assertEquals(1, stored().get(2).getIntValue("appointType"));
        assertTrue(stored().get(2).getString("photoUri").startsWith(server.url() + "/files/"));
        // Each creation sends the parent a message; the first one is of type 3.
        List<JSONObject> messages = server.messagesByUser.get(server.user(PHONE).id);
        assertEquals(2, messages.size());
        assertEquals(3, messages.get(0).getIntValue("messageType"));
    }

    @Test
    public void filtersOnAChildWithNoAgreementsShowTheEmptyView() throws Exception {
        signIn(true);
        server.agreementsByDevice.remove(child.getFriendUserId());
        Activity home = Robolectric.setupActivity(Activity.class);
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new AppointListFragment()).commitNow();
        EventBus.getDefault().postSticky(child);
        ViewGroup filters = home.findViewById(R.id.c6);
        // The three filters appear once the child arrives: 0 shows all, 1 the new ones, 2 those
        // with state 2.
        TestBackend.await(() -> filters.getChildCount() == 3);
        filters.getChildAt(1).performClick();
        assertTrue(rows(home).isEmpty());
        // With nothing stored, each filter shows the empty view with its own text, bm for filter 1
        // and bk for filter 2.
        assertEquals(home.getString(R.string.bm), ((TextView) home.findViewById(R.id.gh)).getText().toString());
        filters.getChildAt(2).performClick();
        assertTrue(rows(home).isEmpty());
        assertEquals(home.getString(R.string.bk), ((TextView) home.findViewById(R.id.gh)).getText().toString());
    }

    @Test
    public void listScreenShowsFiltersAndDeletes() throws Exception {
        signIn(true);
        AppointListActivity list = listScreen();
        list.findViewById(R.id.f0).performClick();
        create(list, "每天运动半小时", true, false);
        list.findViewById(R.id.f0).performClick();
        create(list, "睡前不玩手机", false, false);
        TestBackend.await(() -> texts(list).size() == 3);

        ((ViewGroup) list.findViewById(R.id.c6)).getChildAt(1).performClick();
        assertEquals("[睡前不玩手机, 每天运动半小时]", texts(list).toString());
        ((ViewGroup) list.findViewById(R.id.c6)).getChildAt(2).performClick();
        assertEquals("[周末按时睡觉]", texts(list).toString());
        ((ViewGroup) list.findViewById(R.id.c6)).getChildAt(0).performClick();
        // Row 0 is the newest; by deletes it once the dialog's z6 is confirmed.
        rows(list).get(0).findViewById(R.id.by).performClick();
        confirm();
        TestBackend.await(() -> texts(list).size() == 2);
        assertEquals("[每天运动半小时, 周末按时睡觉]", texts(list).toString());
        assertEquals(2, stored().size());
        assertEquals("每天运动半小时", stored().get(1).getString("appointContent"));
    }

    @Test
    public void detailShowsThePhotoTheFeedbackAndTheCheckInDaysAndDeletes() throws Exception {
        signIn(true);
        AppointListActivity list = listScreen();
        list.findViewById(R.id.f0).performClick();
        create(list, "每天读书", true, true);
        TestBackend.await(() -> texts(list).size() == 2);
        // jb opens the detail for result on the newest agreement, the one just created.
        rows(list).get(0).findViewById(R.id.jb).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        AllInformationActivity detail = Robolectric.buildActivity(AllInformationActivity.class, intent).setup().get();

        TestBackend.await(() -> ((TextView) detail.findViewById(R.id.q4)).getText().length() > 0);
        assertEquals("共收到2条反馈", ((TextView) detail.findViewById(R.id.q4)).getText().toString());
        ViewGroup feedback = detail.findViewById(R.id.jg);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("今天读完一本书", ((TextView) feedback.getChildAt(0).findViewById(R.id.j_)).getText().toString());
        ImageView photo = detail.findViewById(R.id.h8);
        assertEquals(View.VISIBLE, photo.getVisibility());
        TestBackend.await(() -> photo.getDrawable() != null);
        Calendar now = Calendar.getInstance();
        // Month index is year * 12 + zero-based month; k9 steps back once per month until n7 reads
        // "2025-3", e.g. 3 clicks when now is three months after it.
        for (int i = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2025 * 12 + 2); i > 0; i--) {
            detail.findViewById(R.id.k9).performClick();
        }
        assertEquals("2025-3", ((TextView) detail.findViewById(R.id.n7)).getText().toString());
        assertEquals("3天", ((TextView) detail.findViewById(R.id.x0)).getText().toString());

        detail.findViewById(R.id.by).performClick();
        confirm();
        TestBackend.await(detail::isFinishing);
        // Only the seed remains on the server.
        assertEquals(1, stored().size());
    }

    @Test
    public void emptyAgreementTextIsRefused() throws Exception {
        signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeAppointActivity.class).putExtra("FRIEND_BEAN", child);
        MakeAppointActivity make = Robolectric.buildActivity(MakeAppointActivity.class, intent).setup().get();
        // Saving with empty text shows a toast, keeps the screen open and stores nothing.
        make.findViewById(R.id.r_).performClick();
        assertEquals("请填写约定内容", ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
        assertEquals(1, stored().size());
    }

    @Test
    public void createWithoutVipOffersTheUnlock() throws Exception {
        signIn(false);
        Activity home = Robolectric.setupActivity(Activity.class);
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new AppointListFragment()).commitNow();
        EventBus.getDefault().postSticky(child);
        // Without VIP, f0 shows the unlock dialog instead of the create screen.
        home.findViewById(R.id.f0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertEquals(RechargeNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Confirming starts recharge and nothing else.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Binds one row holder to the first item, then again to the second; returns the photo views' visibility after each. */
    @SuppressWarnings("unchecked")
    private static List<Integer> photosShown(BaseQuickAdapter adapter, Object first, Object second) {
        // One holder is bound twice, as a recycled row would be; view type 0.
        BaseViewHolder holder = (BaseViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        List<Integer> shown = new ArrayList<>();
        for (Object item : Arrays.asList(first, second)) {
            adapter.setNewData(new ArrayList<>(Arrays.asList(item)));
            adapter.onBindViewHolder(holder, 0);
            for (int id : new int[]{R.id.jd, R.id.je, R.id.jf}) {
                shown.add(holder.itemView.findViewById(id).getVisibility());
            }
        }
        return shown;
    }

    @Test
    public void feedbackShowsAtMostThreePhotosAndARecycledRowHidesThem() {
        JSONObject fourPhotos = JSON.parseObject("{\"createTime\": 1740787200000}");
        // photoUrl holds a JSON array encoded as a string, not an array.
        fourPhotos.put("photoUrl", JSON.toJSONString(Arrays.asList("/p1.png", "/p2.png", "/p3.png", "/p4.png")));
        JSONObject noPhoto = JSON.parseObject("{\"createTime\": 1740787200000}");
        // Of four photos only three (jd, je, jf) show, and binding the same holder to a photo-less
        // item must hide all three again.
        List<Integer> threeThenNone = Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        assertEquals(threeThenNone, photosShown(new InformationAdapter(null), fourPhotos.toJavaObject(InformationBean.class), noPhoto.toJavaObject(InformationBean.class)));
        JSONObject agreement = JSON.parseObject("{\"appointType\": 1, \"feedBackCount\": 1}");
        agreement.put("feedBackInfo", fourPhotos);
        // The list row gets the same check through feedBackInfo.
        AppTimeAppointBean withPhotos = agreement.toJavaObject(AppTimeAppointBean.class);
        agreement.put("feedBackInfo", noPhoto);
        assertEquals(threeThenNone, photosShown(new AppointListAdapter(R.layout.b6, 0), withPhotos, agreement.toJavaObject(AppTimeAppointBean.class)));
    }
}
