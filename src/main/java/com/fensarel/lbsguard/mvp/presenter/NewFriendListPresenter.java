/*
 * Serves a screen of linked devices. Each method builds a small fastjson body and posts it through
 * HttpRequest. On success it sets a fixed what code and payload on the caller's Message, and
 * sendToTarget hands it back. Device calls key the device by the bean's friend user id under
 * userDeviceId. Between requests nothing is held beyond the repository, error handler and
 * permissions set at construction. loadExperienceTime must succeed before loadUserInfo runs, and
 * that chain ends with code 5.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.DecryptedCallback.DecryptedListener;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.MainAppBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewFriendListPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    private RxPermissions permissions;

    /**
     * Obtains the shared GlobalRepository from the component's repository manager and takes the
     * error handler from the same component.
     */
    public NewFriendListPresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
        permissions = rxPermissions;
    }

    /**
     * Both accessors answer straight from the repository rather than from any value held in this
     * presenter.
     */
    public boolean isLoggedIn() {
        return model.isLogin();
    }

    public String getUserId() {
        return model.getUserId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops this presenter's own reference to the handler.
        this.errorHandler = null;
    }

    /**
     * A null bean sends an empty object, {}, so no device id reaches the server.
     */
    public void requestWalkSteps(Message message, FriendBean friendBean) {
        Map<String, Object> params = new HashMap<>();
        if (friendBean != null) {
            params.put("userDeviceId", friendBean.getFriendUserId());
        }

        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/walksteps", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // No data (a phone that reported no steps) is an empty list, so the card shows none.
                List<StepBean> beans = new ArrayList<>();
                if (ValueUtils.isNotEmpty(base.getData())) {
                    beans = JSON.parseArray(base.getData(), StepBean.class);
                }
                // Code 2 always carries a list, never null: with no data it is the empty list made
                // above.
                message.what = 2;
                message.obj = beans;
                message.sendToTarget();
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }

    public void deleteDevice(Message message, FriendBean friendBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", friendBean.getFriendUserId());
        params.put("name", friendBean.getFriendName());

        // Sends both the id and the current name. On success the view gets a fixed text, then code
        // 0 with the same bean that was deleted.
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/deletDevice", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                message.what = 0;
                message.obj = friendBean;
                // The text is shown directly on the view before the message is dispatched.
                message.getView().showMessage("删除成功");
                message.sendToTarget();
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Only a non-empty server text is shown. Otherwise a failure passes with nothing
                // shown and no message sent.
                if (!TextUtils.isEmpty(errorMessage)) {
                    message.getView().showMessage(errorMessage);
                }
            }
        }));
    }

    /**
     * Asks the token service for a token between two users. Pid is always "1" and the mission type
     * goes as text, so 3 becomes "3".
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
                // Code 999 carries the raw token string. An empty reply sends nothing, so the
                // caller gets no answer.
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
     * On success code 0 returns the bean as passed: the new name goes to the server but is not
     * written into the bean here.
     */
    public void updateDeviceName(Message message, FriendBean friendBean, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", friendBean.getFriendUserId());
        params.put("name", name);
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/updatedevice", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                message.what = 0;
                message.obj = friendBean;
                message.sendToTarget();
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }

    public void loadDeviceList(Message message) {
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/devicelist", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // Both branches send code 1, so every successful reply reaches the view. obj is
                // the parsed list, or null when data is missing or empty.
                if (base != null && !TextUtils.isEmpty(base.getData())) {
                    List<FriendBean> friendBeanList = JSON.parseArray(base.getData(), FriendBean.class);
                    message.what = 1;
                    message.obj = friendBeanList;
                    message.sendToTarget();
                } else {
                    message.what = 1;
                    message.obj = null;
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }

    /**
     * Parses on the calling thread with no request and sends code 3 straight after.
     */
    public void parseMainAppBean(Message message, String json) {
        MainAppBean mainAppBean = JSON.parseObject(json, MainAppBean.class);
        message.what = 3;
        message.obj = mainAppBean;
        message.sendToTarget();
    }

    public void loadAgreementList(Message message, FriendBean friendBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", friendBean.getFriendUserId());
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/agreement/agreementList", JSON.toJSONString(params), new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // Code 4 is sent only when data is present; a null or empty reply sends nothing.
                if (base != null && !TextUtils.isEmpty(base.getData())) {
                    List<AppTimeAppointBean> list = JSON.parseArray(base.getData(), AppTimeAppointBean.class);
                    message.obj = list;
                    message.what = 4;
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }

    public void loadExperienceTime(Message message) {
        // The reply body is not read. Success only triggers loadUserInfo with the same Message, so
        // the view's answer is that method's code 5.
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/config/getexperiencetime", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                loadUserInfo(message);
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Toasts the server text, or the repository's fallback text when the server gave
                // none.
                ToastUtils.showLong(TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage);
            }
        }));
    }

    /**
     * Static and using only the application context, so it can run without a presenter instance.
     */
    public static void loadUserInfo(Message message) {
        // Uses postEncryptedWithToken, not the V2 call the other requests in this class use.
        HttpRequest.postEncryptedWithToken("https://api.guard.example/parent/userinfo", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                if (ValueUtils.isNotEmpty(base.getData())) {
                    UserBean bean = JSON.parseObject(base.getData(), UserBean.class);

                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", bean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", bean.getPhone());
                    // Only the value 1 marks VIP; 0, 2 or any other value stores false.
                    if (bean.getIsVip() == 1) {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                    } else {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                    }
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", bean.getExpireTime());
                }
                // Code 5 is sent whether or not data arrived, so the view hears back even when
                // nothing was stored. obj keeps whatever it held before.
                message.what = 5;
                message.sendToTarget();
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }
}
