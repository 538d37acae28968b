/*
 * Reads and changes per-application usage limits, and requests chat tokens, through encrypted,
 * token-authenticated posts built from fastjson-serialized maps. Results go back through the
 * caller's Message. fetchLimitConfig sends what 0 with a LimitBean or null. updateApplicationInfo
 * sends what 1 with a TimeBean built from the values it sent. requestChatToken sends what 999 with
 * the raw data string. Errors from the limit requests show the server's message on the view when
 * it is non-empty, while chat token errors produce no output.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.LimitBean;
import com.fensarel.lbsguard.app.net.bean.TimeBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LimitUsePresenter extends BasePresenter<GlobalRepository> {
    /**
     * Cleared in onDestroy after the base class teardown.
     */
    private RxErrorHandler errorHandler;

    public LimitUsePresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Sends the application id, limit type and duration. On success the TimeBean is built from
     * these arguments rather than from the response. For example, limitType 1 and duration 3600
     * come back as TimeBean(1, 3600) even if the server returns empty data.
     */
    public void updateApplicationInfo(Message message, long application_id,
                                      int limitType, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceApplicationId", application_id);
        params.put("limitType", limitType);
        params.put("duration", duration);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/application/updateinfo",
                JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Only a non-empty message is shown; an error with an empty message gives
                        // no feedback and sends no Message.
                        if (!TextUtils.isEmpty(msg)) {
                            message.getView().showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        TimeBean data = new TimeBean(limitType, duration);
                        message.what = 1;
                        message.obj = data;
                        message.sendToTarget();
                    }
                }));
    }

    /**
     * Success always sends what 0, so the handler must accept a null obj when the application has
     * no config data.
     */
    public void fetchLimitConfig(Message message, long application_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceApplicationId", application_id);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/application/config",
                JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            message.getView().showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        // ValueUtils decides emptiness here; a non-empty string is parsed into a
                        // LimitBean.
                        if (ValueUtils.isNotEmpty(result.getData())) {
                            LimitBean data = JSON.parseObject(result.getData(), LimitBean.class);
                            message.what = 0;
                            message.obj = data;
                            message.sendToTarget();
                        } else {
                            // The empty branch still sends what 0, with obj explicitly set to
                            // null.
                            message.what = 0;
                            message.obj = null;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * Delegates to the repository's stored user id.
     */
    public String getUserId() {
        return model.getUserId();
    }

    /**
     * Builds the same four-field string map as the chat token request in
     * LimitPhoneUseTimePresenter, but here an error produces neither a toast nor a Message.
     */
    public void requestChatToken(Message message, String from_user_id, String to_user_id, int functionType) {
        Map<String, String> token_map = new HashMap<>();
        token_map.put("FromUser", from_user_id);
        token_map.put("ToUser", to_user_id);
        token_map.put("Pid", "1");
        token_map.put("FunctionType", functionType + "");
        HttpRequest.postEncryptedWithTokenV2("https://rts.family-chat.example/api/chat/token", JSON.toJSONString(token_map),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        // A non-empty data string is passed on untouched as obj under what 999;
                        // empty data sends nothing.
                        if (!TextUtils.isEmpty(result.getData())) {
                            message.what = 999;
                            message.obj = result.getData();
                            message.sendToTarget();
                        }
                    }
                }));
    }
}
