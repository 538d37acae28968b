/*
 * Shows a recharge item with a list of pay channels and pays through Alipay or WeChat, while the
 * presenter does the network work. initData reads the item, creates the WeChat API and asks the
 * presenter for the channels. Replies come back through handleMessage keyed by what: 1 fills the
 * list, 2 carries Alipay order info that runs on a worker thread, and 3 carries WeChat params
 * handed back to the presenter. Alipay results reach payHandler, and WeChat results are read from
 * wepay_result_code in preferences on resume. Success returns RESULT_OK to the caller of start.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.alipay.sdk.app.AuthTask;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.app.net.bean.PayChannelNewBean;
import com.fensarel.lbsguard.app.net.bean.RechargeNewBean;
import com.fensarel.lbsguard.mvp.model.entity.PayResult;
import com.fensarel.lbsguard.mvp.presenter.PayModeSelectActivityPresenter;
import com.fensarel.lbsguard.mvp.ui.View.PayAgainDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.PayModeAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class PayModeSelectActivity extends BaseActivity<PayModeSelectActivityPresenter> implements MvpView {

    /**
     * These fields are set by PayModeSelectActivity_ViewBinding and again by initViews with the
     * same ids; pay_mode is not looked up in initViews, so it must already be bound when
     * initPayModeList runs.
     */
    @BindView(R.id.q7)
    TextView recharge_name;

    @BindView(R.id.ev)
    TextView cost_symbol;

    @BindView(R.id.ew)
    TextView cost_text;

    @BindView(R.id.ou)
    ImageView pay_confirm_btn;

    @BindView(R.id.ow)
    RecyclerView pay_mode;

    @BindView(R.id.ku)
    RelativeLayout loading;

    @BindView(R.id.q_)
    LinearLayout recharge_view;

    /**
     * Holds the channel beans; the selected state lives in each bean's select flag.
     */
    PayModeAdapter adapter;

    /**
     * Falls back to an empty bean when the extra is missing, so later getters are called on a
     * non-null object.
     */
    private RechargeNewBean rechargeBean;
    /**
     * Null until channels arrive; onPayConfirm ignores clicks while it is null.
     */
    private PayChannelNewBean selectedChannel;

    /**
     * 微信
     */
    private IWXAPI wxApi;


    /**
     * Alipay results come back here on the main thread; unlike the channel screen, success does
     * not write the VIP flag.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortRes(R.string.c9);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showPayAgainDialog();
                    }
                    break;
                }
            }
        }
    };


    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    /**
     * Uses request code 1001; the caller learns of a successful payment through RESULT_OK in
     * onActivityResult.
     */
    public static void start(Activity context, RechargeNewBean rechargeBean) {
        Intent intent = new Intent(context, PayModeSelectActivity.class);
        intent.putExtra("PAY_MODE_BEAN", rechargeBean);
        context.startActivityForResult(intent, 1001);
    }


    public PayModeSelectActivityPresenter createPresenter() {
        return new PayModeSelectActivityPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.a6;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rechargeBean = (RechargeNewBean) getIntent().getSerializableExtra("PAY_MODE_BEAN");
        if (rechargeBean == null) {
            rechargeBean = new RechargeNewBean();
        }
        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.currentPhone);
        // The views and adapter must exist before initPayment, because its what == 1 reply writes
        // into the adapter.
        initViews();
        presenter.initPayment(com.app.lib.mvp.Message.obtain(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWechatResult();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {//显示信息
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {//接收Message消息,根据what进行switch分发
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                // The first channel is preselected, so a confirm click works without a tap on the
                // list.
                List<PayChannelNewBean> beans = (List<PayChannelNewBean>) message.obj;
                beans.get(0).setSelect(true);
                selectedChannel = beans.get(0);
                adapter.setNewData(beans);
                break;
            case 2:
                String order_info = (String) message.obj;
                //支付宝
                startAlipayPay(order_info);
                break;
            case 3:
                String info = (String) message.obj;
                //微信
                presenter.startWeChatPay(info, wxApi);
                break;
        }
    }

    private void initViews() {
        recharge_name = findViewById(R.id.q7);
        cost_symbol = findViewById(R.id.ev);
        cost_text = findViewById(R.id.ew);
        pay_confirm_btn = findViewById(R.id.ou);
        loading = findViewById(R.id.ku);
        recharge_view = findViewById(R.id.q_);

        recharge_name.setText(rechargeBean.getName());
        cost_symbol.setText(rechargeBean.getSymbol());
        cost_text.setText(rechargeBean.getCost());
        pay_confirm_btn.setOnClickListener(v -> onPayConfirm(v));

        //支付方式
        initPayModeList();

    }

    private void onPayConfirm(View v) {
        if (selectedChannel != null) {
            // The loading and content views are passed in so the presenter can toggle them around
            // the request.
            presenter.getPayInfo(com.app.lib.mvp.Message.obtain(this), selectedChannel, rechargeBean.getId(), loading, recharge_view);
        }
    }

    private void initPayModeList() {
        adapter = new PayModeAdapter(R.layout.dq);
        pay_mode.setAdapter(adapter);
        adapter.setOnPayChannelClickListener(bean -> selectChannel(bean));
        pay_mode.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL, false));
    }

    /**
     * Marks only the item whose paymentId matches as selected; e.g. with ids 3 and 5, tapping 5
     * gives false, true.
     */
    private void selectChannel(PayChannelNewBean bean) {
        this.selectedChannel =bean;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getPaymentId() == bean.getPaymentId()) {
                adapter.getData().get(i).setSelect(true);
            } else {
                adapter.getData().get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same scheme as the channel screen: -1 offers a retry, 1 finishes with RESULT_OK, and the
     * stored code is reset to 0 after handling.
     */
    private void checkWechatResult() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this);
        int result = sp.getInt("wepay_result_code", 0);
        if (result == -1) {
            showPayAgainDialog();
            sp.edit().putInt("wepay_result_code", 0).apply();
        } else if (result == 1) {
            setResult(RESULT_OK);
            sp.edit().putInt("wepay_result_code", 0).apply();
            finish();
        }
    }


    /**
     * Carries the order info into a worker thread, because authV2 blocks, and posts the resulting
     * Map to payHandler as what == 1.
     */
    class AuthRunnable implements Runnable {

        String orderInfo;

        public AuthRunnable(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(PayModeSelectActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    }


    private void startAlipayPay(String orderInfo) {
        Thread authThread = new Thread(new AuthRunnable(orderInfo));
        authThread.start();
    }

    /**
     * The retry dialog appears only when a config exists and getShowPurchaseFail() is 1; otherwise
     * a failed payment shows nothing.
     */
    private void showPayAgainDialog() {
        if (presenter.getConfig()!=null
                &&presenter.getConfig().getShowPurchaseFail()==1) {
            PayAgainDialog dialog = new PayAgainDialog(PayModeSelectActivity.this);
            dialog.setListener(() -> retryPay());
            dialog.show();
        }
    }

    /**
     * Requests fresh pay info with the same channel and item, so a retry starts a new order
     * instead of reusing the old one.
     */
    private void retryPay() {
        presenter.getPayInfo(com.app.lib.mvp.Message.obtain(this), selectedChannel, rechargeBean.getId(), loading, recharge_view);
    }

}
