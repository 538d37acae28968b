package com.fensarel.lbsguard.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PayChannelSelectActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PayModeSelectActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PaymentModeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Buying VIP from the pay-or-skip screen: plan, channel, order and the pay SDK's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String PHONE = "13900000001";
    private BackendServer server;
    private PaymentModeActivity payOrSkip;
    private RechargeNewActivity plans;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Signed in, with config saved, before the first screen is created.
        TestBackend.signIn(PHONE);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "sp_key_config", JSON.parseObject(server.store.getString("config"), ConfigBean.class));
        payOrSkip = Robolectric.setupActivity(PaymentModeActivity.class);
    }

    @After
    public void tearDown() {
        // paidForTest is static and outlives the test, so it is reset here; otherwise a paid
        // answer would leak into later tests.
        WXAPIFactory.paidForTest = false;
        server.stop();
    }

    private static ViewGroup row(Activity activity, int list, int position) {
        // getChildAt gives null past the last child, which the waits below rely on.
        return (ViewGroup) ((ViewGroup) activity.findViewById(list)).getChildAt(position);
    }

    /** Opens the plan list, picks the plan and the channel and confirms: the pay screen. */
    private ActivityController<PayModeSelectActivity> pay(int plan, int channel) throws Exception {
        payOrSkip.findViewById(R.id.uu).performClick();
        // The plan list was started for a result, so it is built from that intent to let the
        // result travel back later.
        plans = Robolectric.buildActivity(RechargeNewActivity.class, shadowOf(payOrSkip).getNextStartedActivityForResult().intent).setup().get();
        // A second row means the list has loaded; row 1 must be the lifetime plan.
        TestBackend.await(() -> row(plans, R.id.recharge_list, 1) != null);
        assertEquals("终身会员", ((TextView) row(plans, R.id.recharge_list, 1).findViewById(R.id.yd)).getText().toString());
        row(plans, R.id.recharge_list, plan).findViewById(R.id.wy).performClick();
        plans.findViewById(R.id.recharge_buy).performClick();
        ActivityController<PayModeSelectActivity> pay = Robolectric.buildActivity(PayModeSelectActivity.class,
                shadowOf(plans).getNextStartedActivityForResult().intent).setup();
        // Channel rows: 0 is WeChat, 1 Alipay, as the tests below use them.
        TestBackend.await(() -> row(pay.get(), R.id.ow, 1) != null);
        row(pay.get(), R.id.ow, channel).performClick();
        pay.get().findViewById(R.id.ou).performClick();
        // Confirming must create exactly one order.
        TestBackend.await(() -> server.orders.size() == 1);
        return pay;
    }

    /** WeChat comes back: the entry screen the pay SDK started takes its answer, then the pay screen resumes. */
    private static void weChatReturns(ActivityController<PayModeSelectActivity> pay) throws InterruptedException {
        // A one-slot array, since the lambda cannot assign a local variable.
        Intent[] callback = new Intent[1];
        // Each call takes one started intent off the queue, so others are skipped until the entry
        // screen's.
        TestBackend.await(() -> (callback[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && callback[0].getComponent().getClassName().equals(WXPayEntryActivity.class.getName()));
        // The entry screen must finish itself once it has passed the answer on.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, callback[0]).setup().get().isFinishing());
        // Pausing and resuming stands for returning to the pay screen from WeChat.
        pay.pause().resume();
    }

    @Test
    public void unpaidWechatOrderShowsPayAgain() throws Exception {
        ActivityController<PayModeSelectActivity> pay = pay(0, 0);
        weChatReturns(pay);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.or) != null);
        assertFalse(pay.get().isFinishing());
    }

    @Test
    public void olderPayScreenStoresAnUnpaidOrderAndHandsItToAlipay() throws Exception {
        RechargeBean plan = new RechargeBean();
        plan.setId("1");
        plan.setNm("月度会员");
        plan.setSymb("¥");
        plan.setCost("18");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayChannelSelectActivity.class).putExtra("DATA", plan)
                .putExtra("USER_ENTITY", new Gson().fromJson("{\"phone\": \"" + PHONE + "\"}", UserEntity.class)).putExtra("ORDER_PAYMENT", new int[]{1});
        PayChannelSelectActivity screen = Robolectric.buildActivity(PayChannelSelectActivity.class, intent).setup().get();
        screen.findViewById(R.id.q9).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.or) != null);
        // Matches the plan id set above.
        assertEquals("1", server.orders.get(0).getString("rechargeItemId"));
        assertFalse(server.orders.get(0).getBooleanValue("paid"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unpaidAlipayOrderShowsPayAgainAndTheUserStaysWithoutVip() throws Exception {
        PayModeSelectActivity pay = pay(1, 1).get();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.or) != null);
        // Row 1, the lifetime plan, is ordered as item "2"; channel row 1 as payment 2.
        assertEquals("2", server.orders.get(0).getString("rechargeItemId"));
        assertEquals(2, server.orders.get(0).getIntValue("paymentId"));
        assertFalse(pay.isFinishing());
        // No VIP: the expiry stays in the past.
        assertTrue(server.user(PHONE).vipUntil < System.currentTimeMillis());
    }

    @Test
    public void paidWechatOrderGoesOnToTheMainScreen() throws Exception {
        WXAPIFactory.paidForTest = true;
        ActivityController<PayModeSelectActivity> pay = pay(0, 0);
        weChatReturns(pay);
        assertTrue(pay.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        // Robolectric carries no result between separately built screens, so each result is handed
        // back by hand, matched to the intent that started the screen.
        shadowOf(plans).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        shadowOf(payOrSkip).receiveResult(plans.getIntent(), Activity.RESULT_OK, null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(payOrSkip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payOrSkip.isFinishing());
    }
}
