/*
 * Runs a token-based one-click login, then loads the user's profile into shared preferences.
 * autoLogin checks that a token exists and that the agreement was accepted. oneClickLogin posts
 * the token, saves the login flag and the returned TokenBean, then calls fetchUserInfo. The
 * caller's Message carries each outcome: what 1 for a missing token or a general login error, 3
 * for error code 2, and 2 once the profile step succeeds. Loading is shown when the login request
 * starts and hidden in every callback that ends the flow.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LoginForAutoPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;
    private Activity activity;


    public LoginForAutoPresenter(AppComponent appComponent, Activity activity) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * The token check comes before the agreement check, so an empty token sends what 1 and shows a
     * toast even when agree is false.
     */
    public void autoLogin(Message message, String token, boolean agree) {
        if (TextUtils.isEmpty(token)) {
            message.what = 1;
            message.sendToTarget();
            ToastUtils.showLong("获取token失败跳转至验证码登录");
        } else {
            //获取成功开始发起登录
            if (!agree) {
                // A present token without agreement only shows the repository's agreement message;
                // no request is made and no Message is sent.
                ToastUtils.showLong(model.getErrorAgreeMessage());
            } else {
                // "-1" fills the unused phone argument.
                oneClickLogin(message, "-1", token);
            }
        }
    }

    /**
     * Only the token goes into the request body. Loading is shown before the post, and both
     * callbacks or the follow-up fetchUserInfo hide it.
     */
    private void oneClickLogin(Message message, String phone, String token) {
        message.getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/oneclicklogin", JSON.toJSONString(map),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        message.getView().hideLoading();
                        // Error code 2 is reported as what 3 with no toast. Every other code sends
                        // what 1 and toasts the server message, or the repository's default error
                        // text when the message is empty.
                        if (code == 2) {
                            message.what = 3;
                            message.sendToTarget();
                        } else {
                            message.what = 1;
                            message.sendToTarget();
                            ToastUtils.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        // The login flag and parsed token are stored before the profile request
                        // starts; fetchUserInfo then carries the same Message on to the final what
                        // 2.
                        model.saveLogin(true);
                        TokenBean tokenBean = JSON.parseObject(result.getData(), TokenBean.class);
                        TokenStore.saveToken(tokenBean);
                        fetchUserInfo(message);
                    }
                }));
    }

    /**
     * Stores the user id, phone, VIP flag and VIP expiry in shared preferences. The VIP flag is
     * true only when isVip equals 1. It sends code 2 even when the data is empty. A failure hides
     * the loading indicator and shows its message.
     */
    public static void fetchUserInfo(Message message) {
        HttpRequest.postEncryptedWithToken("https://api.family-guard.example/parent/userinfo", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                message.getView().hideLoading();
                // With no server message the toast uses a string resource from the application
                // context, since this static method has no presenter model to ask for a default.
                ToastUtils.showLong(TextUtils.isEmpty(msg) ? LbsApp.getContext().getString(R.string.dh) : msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                // Empty data writes nothing, so any values already stored under these preference
                // keys stay as they were.
                if (ValueUtils.isNotEmpty(result.getData())) {
                    UserBean userBean = JSON.parseObject(result.getData(), UserBean.class);
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", userBean.getPhone());
                    if (userBean.getIsVip() == 1) {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                    } else {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                    }
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", userBean.getExpireTime());
                }
                message.getView().hideLoading();
                message.what = 2;
                message.sendToTarget();
            }
        }));
    }

}
