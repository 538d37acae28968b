/*
 * Runs the two network steps of paying: fetching the available payment channels, then creating an
 * order for a chosen channel and recharge item. Results go back through the caller's Message:
 * what=1 carries the channel list, what=2 an order string from a channel whose name contains 支付宝,
 * and what=3 the raw data of any other channel. The caller's handler must understand these three
 * codes. Both requests use HttpRequest with the stored token and are decoded by DecryptedCallback
 * before the listener runs.
 */
package com.fensarel.lbsguard.mvp.model;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.R;
import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.AliPayNewBean;
import com.fensarel.lbsguard.app.net.bean.PayChannelNewBean;
import com.fensarel.lbsguard.app.net.bean.RechargeListNewBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PayModeSelectActivityRepository implements IModel {
    private IRepositoryManager mManager;

    public PayModeSelectActivityRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    /**
     * Posts an empty body. On success it parses data as RechargeListNewBean and sends msg only
     * when the payment list is non-empty. A null result, empty data or an empty list sends nothing
     * and shows nothing, so the caller gets no signal in those cases.
     */
    public void initPayment(final Message msg) {
        String url = "https://api.guard.example/config/getpayment";
        HttpRequest.postEncryptedWithToken(url, "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Uses this class's fixed text when the server returns an empty message.
                msg.getView().showMessage(TextUtils.isEmpty(errorMessage) ? getErrorMessage() : errorMessage);
            }

            @Override
            public void onSuccess(com.fensarel.lbsguard.app.net.bean.BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    RechargeListNewBean rechargeListBean = JSON.parseObject(result.getData(), RechargeListNewBean.class);
                    if (rechargeListBean.getPaymentList() != null && rechargeListBean.getPaymentList().size() > 0) {
                        msg.obj = rechargeListBean.getPaymentList();
                        msg.what = 1;
                        msg.sendToTarget();
                    }
                }
            }
        }));
    }

    /**
     * Swaps the loading view in and the recharge view out before posting, and both callbacks swap
     * them back, so every completed request restores the screen. paymentId and rechargeItemId are
     * sent as one JSON object. payChannelNewBean is read at once and read again for its name in
     * onSuccess, so it must not be null.
     */
    public void getPayInfo(final Message msg, PayChannelNewBean payChannelNewBean, String rechargeItemId, final View loading, final View recharge_view) {
        Map<String,Object> map=new HashMap<>();
        map.put("paymentId",payChannelNewBean.getPaymentId());
        map.put("rechargeItemId",rechargeItemId);
        loading.setVisibility(View.VISIBLE);
        recharge_view.setVisibility(View.GONE);
        String url = "https://api.guard.example/order/createorder";
        HttpRequest.postEncryptedWithTokenV2(url, JSON.toJSONString(map), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loading.setVisibility(View.GONE);
                recharge_view.setVisibility(View.VISIBLE);
                // Toasts the server text, or otherwise the same string resource that
                // GlobalRepository.getErrorMessage returns.
                if (!TextUtils.isEmpty(errorMessage)){
                    ToastUtils.showShort(errorMessage);
                }else {
                    ToastUtils.showShortRes(R.string.dh);
                }
            }

            @Override
            public void onSuccess(com.fensarel.lbsguard.app.net.bean.BaseBean result) {
                loading.setVisibility(View.GONE);
                recharge_view.setVisibility(View.VISIBLE);
                // Empty data restores the views but sends no message, so the caller learns nothing
                // about the order.
                if (ValueUtils.isNotEmpty(result.getData())){
                    // The channel is chosen by display name. A name containing 支付宝 (for example
                    // "支付宝支付") takes what=2, and only getOrderString is sent. Any other name takes
                    // what=3, and the whole data string is sent unparsed.
                    if (payChannelNewBean.getPaymentName().contains("支付宝")){
                        AliPayNewBean aliPayBean= JSON.parseObject(result.getData(),AliPayNewBean.class);
                        msg.what=2;
                        msg.obj=aliPayBean.getOrderString();
                    }else {
                        msg.what=3;
                        msg.obj=result.getData();
                    }
                    msg.sendToTarget();
                }
            }
        }));


    }
    /**
     * Fixed Chinese text rather than a resource; initPayment uses it as the fallback error
     * message.
     */
    public String getErrorMessage() {
        return "支付项获取异常";
    }

    @Override
    public void onDestroy() {

    }
}
