/*
 * Submits agreements as token-authenticated form posts, and reports a device through an encrypted
 * JSON post. submitAgreement shows loading and builds HttpParams whose extra fields depend on
 * agreementType, plus an optional file. On success it sends what 1 through the caller's Message.
 * On error it shows the server text, or the repository default, on the view. reportMessage sends
 * messageType 3 for one device and passes nothing back to the caller.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.PlainCallback;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.lzy.okgo.model.HttpParams;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MakeAppointPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MakeAppointPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Type 2 adds duration and applicationName, and type 3 adds planType and startTime. Any other
     * type sends only the common fields, so for type 1 those four arguments are ignored. The user
     * id comes from the repository, not from the arguments.
     */
    public void submitAgreement(Message message, int agreementType, String content,
                                String userDeviceId, File file, long duration, String applicationName,
                                int planType, long startTime) {
        message.getView().showLoading();
        HttpParams params = new HttpParams();
        params.put("agreementType", agreementType);
        params.put("content", content);
        params.put("userId", model.getUserId());
        params.put("userDeviceId", userDeviceId);
        // A null file leaves that part out, and the request is still sent.
        if (file != null) {
            params.put("file", file);
        }
        if (agreementType == 2) {
            params.put("duration", duration);
            params.put("applicationName", applicationName);
        } else if (agreementType == 3) {
            params.put("planType", planType);
            params.put("startTime", startTime);
        }
        // Unlike the other requests in these presenters, this one posts HttpParams through
        // postQueryWithToken with a PlainCallback instead of a serialized JSON string.
        HttpRequest.postQueryWithToken("https://api.family-guard.example/agreement/addagreement", params, new PlainCallback(new PlainCallback.PlainListener() {
            @Override
            public void onError(int code, String msg) {
                message.getView().hideLoading();
                message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                message.getView().hideLoading();
                message.what = 1;
                message.sendToTarget();
            }
        }));
    }

    /**
     * Neither callback touches the Message, so the caller gets no result for a report.
     */
    public void reportMessage(Message message, String friendUserDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", 3);
        params.put("userDeviceId", friendUserDeviceId);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/report/message", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        TextUtils.isEmpty(msg);
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                    }
                }));
    }
}
