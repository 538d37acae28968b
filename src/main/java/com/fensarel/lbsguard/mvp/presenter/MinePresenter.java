/*
 * Exposes the login, VIP and user details held by the repository, and refreshes the user's details
 * from the server. fetchUserInfo writes the user id, phone, VIP expiry and VIP flag to shared
 * preferences under the same keys the login presenters use. It then sends what 1 through the
 * caller's Message.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MinePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MinePresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
    }

    /**
     * 是否是VIP
     */
    public boolean isVip() {
        return model.isVip();
    }


    /**
     * vip过期时间
     */
    public long getVipTime() {
        return model.getVipTime();
    }

    /**
     * Delegates to the repository's stored login flag.
     */
    public boolean isLogin() {
        return model.isLogin();
    }


    /**
     * Returns the phone value kept by the repository.
     */
    public String getUserPhone() {
        return model.getUserPhone();
    }

    public String getUserId(){
        return model.getUserId();
    }

    /**
     * Unlike the login presenters' version, this sends what 1 only when data is non-empty, and an
     * error sends and shows nothing. The caller hears back only after a successful refresh.
     */
    public void fetchUserInfo(Message message) {
        HttpRequest.postEncryptedWithToken("https://api.family-guard.example/parent/userinfo", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean result) {
                // Empty data leaves the stored preferences untouched and sends no Message.
                if (ValueUtils.isNotEmpty(result.getData())) {
                    UserBean userBean = JSON.parseObject(result.getData(), UserBean.class);
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", userBean.getPhone());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", userBean.getExpireTime());
                    // isVip equal to 1 stores true; any other value stores false.
                    if (userBean.getIsVip() == 1) {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                    } else {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                    }
                    message.what = 1;
                    message.sendToTarget();
                }
            }
        }));
    }


    @Override
    public void onDestroy() {
        // The base class teardown runs first, then the error handler reference is dropped.
        super.onDestroy();
        this.errorHandler = null;
    }
}
