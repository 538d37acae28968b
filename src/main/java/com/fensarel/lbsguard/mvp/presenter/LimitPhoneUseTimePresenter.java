/*
 * Loads, saves and watches one device's phone-use limit, and requests a chat token, using
 * encrypted, token-authenticated JSON posts. Each method builds a parameter map and serializes it
 * with fastjson. It then hands HttpRequest a DecryptedCallback that reports back only through the
 * caller's Message. The what code tells the handler which request finished: 999 for the chat
 * token, 0 for a save and 1 for a fetch. A failure in any of the three shows the same long toast
 * and sends no Message.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LimitPhoneUseTimePresenter extends BasePresenter<GlobalRepository> {

    /**
     * Set from the AppComponent at construction and cleared in onDestroy, so a destroyed presenter
     * keeps no reference to it.
     */
    private RxErrorHandler errorHandler;

    public LimitPhoneUseTimePresenter(AppComponent appComponent) {
        // The repository comes from the component's repository manager and becomes the inherited
        // model that getUserId reads.
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Only a non-empty data string is delivered, as message.obj under what 999; the raw string is
     * passed on without parsing.
     */
    public void requestChatToken(Message message, String from_user_id, String to_user_id, int functionType) {
        Map<String, String> token_map = new HashMap<>();
        token_map.put("FromUser", from_user_id);
        token_map.put("ToUser", to_user_id);
        token_map.put("Pid", "1");
        token_map.put("FunctionType", functionType + "");
        // The map is serialized to JSON before the encrypted post. Pid is always sent as the
        // string "1", and functionType is sent as its decimal text.
        HttpRequest.postEncryptedWithTokenV2("https://rts.family-chat.example/api/chat/token", JSON.toJSONString(token_map), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong("连接服务器失败！");
            }

            @Override
            public void onSuccess(BaseBean result) {
                // Empty data sends nothing and shows no toast, so the caller hears back from
                // neither the success nor the error path.
                if (!TextUtils.isEmpty(result.getData())) {
                    message.what = 999;
                    message.obj = result.getData();
                    message.sendToTarget();
                }
            }
        }));
    }

    /**
     * Takes startTime, limitTime and isOpen from the bean and sends them with the device id.
     * Success sends what 0 with no obj, whatever data the server returns.
     */
    public void saveLimitPhoneTime(Message message, LimitPhoneBean phoneBean, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("startTime", phoneBean.getStartTime());
        params.put("limitTime", phoneBean.getLimitTime());
        params.put("isOpen", phoneBean.getIsOpen());
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/savelimitphonetime", JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong("连接服务器失败！");
            }

            @Override
            public void onSuccess(BaseBean result) {
                message.what = 0;
                message.sendToTarget();
            }
        }));
    }

    /**
     * Asks for the stored limit of a single device, identified by userDeviceId.
     */
    public void fetchLimitPhoneTime(Message message, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/user/getlimitphonetime", JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong("连接服务器失败！");
            }

            @Override
            public void onSuccess(BaseBean result) {
                // A null result or empty data sends no Message at all; otherwise the data is
                // parsed into a LimitPhoneBean and sent as obj under what 1.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    LimitPhoneBean bean = JSON.parseObject(result.getData(), LimitPhoneBean.class);
                    message.what = 1;
                    message.obj = bean;
                    message.sendToTarget();
                }
            }
        }));
    }

    /**
     * Read from the repository, not from any response handled here.
     */
    public String getUserId() {
        return model.getUserId();
    }
}
