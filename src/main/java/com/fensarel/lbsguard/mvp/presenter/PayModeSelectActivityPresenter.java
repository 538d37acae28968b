/*
 * Drives payment-method selection. initPayment and getPayInfo pass straight to the repository,
 * which does the network work and reports through the Message. startWeChatPay turns a JSON payment
 * order into an Open SDK PayReq and sends it. getConfig reads the cached config from shared
 * preferences.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.view.View;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.PayChannelNewBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.mvp.model.PayModeSelectActivityRepository;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModeSelectActivityPresenter extends BasePresenter<PayModeSelectActivityRepository> {
    private RxErrorHandler errorHandler;

    public PayModeSelectActivityPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(PayModeSelectActivityRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void initPayment(Message message) {
        model.initPayment(message);
    }

    public void getPayInfo(Message message, PayChannelNewBean payChannelNewBean, String rechargeItemId, View loading, View rechargeView) {
        model.getPayInfo(message, payChannelNewBean, rechargeItemId, loading, rechargeView);
    }

    public void startWeChatPay(String content, IWXAPI api) {
        // The same AppConstants.currentPhone value registers the API and is set as the request's
        // appId below.
        api.registerApp(AppConstants.currentPhone);
        try {
            // Every field uses getString, so a missing key such as sign throws JSONException. The
            // trace is then printed and no request is sent.
            JSONObject json = new JSONObject(content);
            PayReq req = new PayReq();
            req.appId = AppConstants.currentPhone;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ConfigBean getConfig() {
        // Returns whatever is stored under sp_key_config, cast to ConfigBean; a stored object of
        // another type would fail the cast.
        return (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
    }
}
