/*
 * Reports the device's vendor push registration id and refreshes the cached user profile.
 * loadUserInfo writes the user's id, phone, VIP flag and expiry into shared preferences and
 * notifies the view only for VIP accounts. Nothing is held between calls beyond the repository and
 * error handler.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.heytap.msp.push.HeytapPushManager;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.push.PushTokenRegistrar;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.DecryptedCallback.DecryptedListener;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.mvp.model.NewMainRepository;
import com.alibaba.fastjson.JSON;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewMainPresenter extends BasePresenter<NewMainRepository> {
    private RxErrorHandler errorHandler;

    /**
     * Obtains NewMainRepository from the component's repository manager and keeps the component's
     * error handler.
     */
    public NewMainPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(NewMainRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    // Reports the vendor push registration id matching the device's ROM
    public void registerPushToken() {
        // Checks run in order and stop at the first match. A ROM matching none of the three
        // registers nothing. The string tag tells the registrar which push library issued the id.
        if (RomUtils.isXiaomi()) {
            PushTokenRegistrar.register(MiPushClient.getRegId(LbsApp.getContext()), "xiaomi");
        } else if (RomUtils.isOppo()) {
            PushTokenRegistrar.register(HeytapPushManager.getRegisterID(), "oppo");
        } else if (RomUtils.isVivo()) {
            PushTokenRegistrar.register(PushClient.getInstance(LbsApp.getContext()).getRegId(), "vivo");
        }
    }

    public void loadUserInfo(Message message) {
        // Same request and preference keys as the static loader in NewFriendListPresenter, but the
        // view hears back only for VIP accounts.
        HttpRequest.postEncryptedWithToken("https://api.guard.example/parent/userinfo", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                if (ValueUtils.isNotEmpty(base.getData())) {
                    UserBean bean = JSON.parseObject(base.getData(), UserBean.class);

                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", bean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", bean.getPhone());
                    // Only isVip equal to 1 sends code 2. A non-VIP account or an empty reply
                    // stores what it can and sends no message.
                    if (bean.getIsVip() == 1) {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                        // sendToTarget runs before sp_key_user_vip_time is written below.
                        message.what = 2;
                        message.sendToTarget();
                    } else {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                    }
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", bean.getExpireTime());
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        }));
    }
}
