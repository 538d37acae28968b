package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.app.net.UserInfoRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.ui.activity.AllInformationActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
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

    /** Signs in through the app's client, reads the user info as login does, and binds the child. */
    private void signIn(boolean vip) throws Exception {
        if (vip) {
            server.markVip(PHONE, System.currentTimeMillis() + 86400000L);
        }
        boolean[] done = new boolean[1];
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/oneclicklogin", "{\"token\":\"oneclick:" + PHONE + "\"}",
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        TokenStore.saveToken(JSON.parseObject(bean.getData(), TokenBean.class));
                        UserInfoRequest.fetchUserInfo();
                    }

                    @Override
                    public void onError(int what, String msg) {
                    }
                }));
        TestBackend.await(() -> !com.app.lib.utils.SharedPrefUtils.getString(RuntimeEnvironment.getApplication(), "sp_key_user_id").isEmpty());
        child = JSON.parseObject(server.bindChild(server.user(PHONE)).toJSONString(), FriendBean.class);
    }

    private List<JSONObject> stored() {
        return server.agreementsByDevice.get(child.getFriendUserId());
    }

    /** The rows a list shows, once laid out. */
    private static List<View> rows(Activity activity) {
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

    private static void tapTab(Activity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.c6)).getChildAt(position).performClick();
    }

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
     * Fills in the create screen the launcher started: the text, the plan (day 15 of next month)
     * or a photo from the picker, then saves and hands the result back.
     */
    private void create(Activity launcher, String content, boolean plan) throws Exception {
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        MakeAppointActivity make = Robolectric.buildActivity(MakeAppointActivity.class, intent).setup().get();
        ((EditText) make.findViewById(R.id.c1)).setText(content);
        if (plan) {
            make.findViewById(R.id.c2).performClick();
            ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            choices.performItemClick(choices, 1, 1);
            make.findViewById(R.id.p_).performClick();
            View calendar = make.findViewById(R.id.dd);
            tapText(calendar, ">");
            tapText(calendar, "15");
        } else {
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
            TestBackend.await(() -> make.findViewById(R.id.tz).getVisibility() == View.VISIBLE);
        }
        make.findViewById(R.id.r_).performClick();
        TestBackend.await(make::isFinishing);
        assertEquals("创建约定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(launcher).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private static long nextMonth15() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        return day.getTimeInMillis();
    }

    @Test
    public void vipCreatesAVerbalAndAPlanAgreementFromTheTab() throws Exception {
        signIn(true);
        Activity home = Robolectric.setupActivity(Activity.class);
        AppointListFragment tab = new AppointListFragment();
        home.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        EventBus.getDefault().postSticky(child);
        TestBackend.await(() -> texts(home).size() == 1);

        home.findViewById(R.id.f0).performClick();
        create(home, "每天运动半小时", true);
        home.findViewById(R.id.f0).performClick();
        create(home, "睡前不玩手机", false);
        TestBackend.await(() -> texts(home).size() == 3);
        assertEquals("[周末按时睡觉, 每天运动半小时, 睡前不玩手机]", texts(home).toString());

        JSONObject plan = stored().get(1);
        assertEquals(3, plan.getIntValue("appointType"));
        assertEquals(1, plan.getIntValue("planType"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(nextMonth15());
        assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(plan.getLongValue("startTime")));
        assertEquals("开始时间:" + day, ((TextView) rows(home).get(1).findViewById(R.id.c5)).getText().toString());
        JSONObject verbal = stored().get(2);
        assertEquals(1, verbal.getIntValue("appointType"));
        assertTrue(verbal.getString("photoUri").startsWith(server.url() + "/files/"));
        assertEquals(2, server.messagesByUser.get(server.user(PHONE).id).size());
        assertEquals(3, server.messagesByUser.get(server.user(PHONE).id).get(0).getIntValue("messageType"));
    }
}
