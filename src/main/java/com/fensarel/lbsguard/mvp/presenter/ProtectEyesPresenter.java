/*
 * Reads and saves a linked device's visual settings, and also fetches call tokens and the device
 * list. loadVisualConfig returns only the visualValue field as code 1. updateVisualConfig posts
 * the switch and limit and reports only failures, as a toast. requestChatToken and
 * loadDevicesByType behave as in PersonalityPresenter: code 999 with the raw token, and a
 * caller-chosen code with the list or null.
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
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ProtectEyesPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public ProtectEyesPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadVisualConfig(Message message, FriendBean friendBean) {
        Map<String, Object> params = new HashMap<>();
        // The device is keyed by the bean's friend user id, so the bean must not be null.
        params.put("userDeviceId", friendBean.getFriendUserId());
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/childvisualconfig", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                if (base != null && !TextUtils.isEmpty(base.getData())) {
                    // Reads "visualValue" from the returned JSON object
                    JSONObject data = JSON.parseObject(base.getData());
                    message.what = 1;
                    // obj is the raw parsed value, for example an Integer for 30, or null when the
                    // key is absent.
                    message.obj = data.get("visualValue");
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Failure is shown on the view, with the repository's fallback text when the
                // server gives none. No message is sent.
                message.getView().showMessage(TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage);
            }
        }));
    }

    public String getUserId() {
        return model.getUserId();
    }

    public void requestChatToken(Message message, String user, String friendUserId, int missionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("FromUser", user);
        params.put("ToUser", friendUserId);
        params.put("Pid", "1");
        // FunctionType carries the mission type as text, for example 4 as "4".
        params.put("FunctionType", missionType + "");

        HttpRequest.postEncryptedWithTokenV2("https://rts.token.example/api/rtc/token", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // Code 999 carries the raw token; empty data sends nothing.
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
     * childUserId is sent as userDeviceId. Both ints go as JSON numbers, not text, unlike
     * FunctionType in requestChatToken.
     */
    public void updateVisualConfig(Message message, int saveVisualSwitch, int saveVisualEyeLimitTime, String childUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", childUserId);
        params.put("visualSwitch", saveVisualSwitch);
        params.put("visualValue", saveVisualEyeLimitTime);
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/updatevisualconfig", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            // Success is not reported: no message is sent, so the view learns nothing when the
            // save works.
            @Override
            public void onSuccess(BaseBean base) {
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Uses a short toast rather than the view, unlike the error path of
                // loadVisualConfig.
                ToastUtils.showShort(TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage);
            }
        }));
    }

    /**
     * The caller's type becomes the reply code. A null or empty reply still sends it, with obj
     * null.
     */
    public void loadDevicesByType(Message message, int type) {
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/devicelist", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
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
