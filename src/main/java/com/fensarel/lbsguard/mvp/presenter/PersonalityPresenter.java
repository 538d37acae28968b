/*
 * Fetches call tokens and the device list for its view. requestChatToken posts two user ids to the
 * token service and returns the raw token as code 999. loadDevicesByType posts to the device-list
 * endpoint and replies with whatever code the caller passes. getUserId reads straight from the
 * repository.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.DecryptedCallback.DecryptedListener;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PersonalityPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public PersonalityPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    public String getUserId() {
        return model.getUserId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Pid is fixed at "1" and missionType goes as text, so 2 becomes "2".
     */
    public void requestChatToken(Message message, String user, String friendUserId, int missionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("FromUser", user);
        params.put("ToUser", friendUserId);
        params.put("Pid", "1");
        params.put("FunctionType", missionType + "");

        HttpRequest.postEncryptedWithTokenV2("https://rts.token.example/api/rtc/token", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // Only a non-empty token is sent; empty data and failures both leave the caller
                // without a reply.
                if (!TextUtils.isEmpty(base.getData())) {
                    message.what = 999;
                    message.obj = base.getData();
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }

    /**
     * The caller picks the reply code: type 7 gives what 7, so one handler can tell several list
     * loads apart.
     */
    public void loadDevicesByType(Message message, int type) {
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/devicelist", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // Any success sends the chosen code, with the parsed list or null when data is
                // missing or empty.
                if (base != null && !TextUtils.isEmpty(base.getData())) {
                    List<FriendBean> friendBeanList = JSON.parseArray(base.getData(), FriendBean.class);
                    message.what = type;
                    message.obj = friendBeanList;
                    message.sendToTarget();
                } else {
                    message.what = type;
                    message.obj = null;
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }
}
