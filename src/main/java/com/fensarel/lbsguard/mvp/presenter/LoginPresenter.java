/*
 * Drives SMS-code login: it validates the phone number, requests a code, runs a 60-second
 * countdown, submits the code and then loads the user's profile into shared preferences.
 * startCountdown is separate from the code request, so the caller decides when to start it, for
 * example after receiving what 0. Results return through the caller's Message. What 0 means a code
 * was sent, 1 carries each countdown tick and the final reset, 2 means the profile step succeeded,
 * and 3 means login error code 2. Failed local checks only show a toast and make no request.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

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
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LoginPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;
    private Activity activity;


    public LoginPresenter(AppComponent appComponent, Activity activity) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
        this.activity = activity;
    }

    /**
     * A phone number passes only if it is non-empty and exactly 11 characters long; a 10- or
     * 12-character entry just shows the repository's phone error toast.
     */
    public void validatePhoneAndSendCode(Message message, String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showLong(model.getErrorPhoneMessage());
        } else {
            requestSmsCode(message, phone);
        }
    }

    /**
     * intervalRange(0, 60, 0, 1, SECONDS) emits the indexes 0 through 59, starting at once and
     * then one per second. Each index becomes the text 60 - index, so the view receives "60", "59"
     * and so on down to "1". The subscription is passed to addDispose when it is subscribed.
     */
    public void startCountdown(Message message) {
        Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> resetCountdown(message))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        updateCountdown((Long) o);
                    }

                    // The Long index comes from the cast in onNext; what 1 is shared with the
                    // final reset message.
                    public void updateCountdown(Long index) {
                        message.what = 1;
                        message.str = String.valueOf(60 - index);
                        message.sendToTarget();
                    }
                });
    }

    /**
     * The throws clause matches the RxJava Action interface that doFinally takes; the body itself
     * throws nothing.
     */
    private static void resetCountdown(Message message) throws Exception {
        message.what = 1;
        message.str = "";
        message.sendToTarget();
    }

    /**
     * The checks run in the order phone, code, agreement, and only the first failure is shown. For
     * example, a valid phone with an empty code and the box unchecked shows only the code error.
     */
    public void loginWithSms(Message message, String phone, String code, boolean isChecked) {
        message.getView();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showLong(model.getErrorPhoneMessage());
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(model.getErrorCodeMessage());
        } else if (!isChecked) {
            ToastUtils.showLong(model.getErrorAgreeMessage());
        } else {
            smsLogin(message, phone, code);
        }
    }

    /**
     * Loading is shown before the post of phone and inputCode, and each callback path hides it.
     */
    private void smsLogin(Message message, String phone, String inputCode) {
        message.getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("inputCode", inputCode);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/smslogin", JSON.toJSONString(map),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        message.getView().hideLoading();
                        // Code 2 maps to what 3 without a toast. Other errors only show a toast
                        // and send no Message, unlike the one-click login, which also sends what
                        // 1.
                        if (code == 2) {
                            message.what = 3;
                            message.sendToTarget();
                        } else {
                            ToastUtils.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        // The login flag and token are stored first, then fetchUserInfo finishes
                        // the flow with what 2 or an error toast.
                        model.saveLogin(true);
                        TokenBean tokenBean = JSON.parseObject(result.getData(), TokenBean.class);
                        TokenStore.saveToken(tokenBean);
                        fetchUserInfo(message);
                    }
                }));
    }

    /**
     * The type field is always sent as an empty string. Loading is hidden on both paths, and only
     * success sends a Message.
     */
    private void requestSmsCode(Message message, String phone) {
        message.getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "");
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/sms/sendcode", JSON.toJSONString(map),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        message.getView().hideLoading();
                        ToastUtils.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        message.getView().hideLoading();
                        // Prefers the server's message and falls back to the repository's default
                        // success text when it is empty.
                        ToastUtils.showLong(TextUtils.isEmpty(result.getMessage()) ? model.getCodeSuccessMsg() : result.getMessage());
                        message.what = 0;
                        message.sendToTarget();
                    }
                }));
    }

    /**
     * Same as LoginForAutoPresenter.fetchUserInfo: code 2 is sent whether or not data came back, and a
     * failure hides the loading and shows its message.
     */
    public static void fetchUserInfo(Message message) {
        HttpRequest.postEncryptedWithToken("https://api.family-guard.example/parent/userinfo", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                message.getView().hideLoading();
                ToastUtils.showLong(TextUtils.isEmpty(msg) ? LbsApp.getContext().getString(R.string.dh) : msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                // With empty data nothing is written, but the loading indicator is still hidden
                // and the flow still ends.
                if (ValueUtils.isNotEmpty(result.getData())) {
                    UserBean userBean = JSON.parseObject(result.getData(), UserBean.class);
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", userBean.getPhone());
                    // Any isVip value other than 1, such as 0 or 2, stores false.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
