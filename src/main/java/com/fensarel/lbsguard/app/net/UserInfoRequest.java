/*
 * Fetches the signed-in user's profile through an encrypted token post with empty data, and copies
 * its id, phone, VIP flag and expiry time into shared preferences.
 */
package com.fensarel.lbsguard.app.net;

import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;

public class UserInfoRequest {

    public static void fetchUserInfo() {
        String url = "https://api.guardapp.example/parent/userinfo";
        String data = "";
        HttpRequest.postEncryptedWithToken(url, data, new DecryptedCallback(new DecryptedCallback.DecryptedListener() {

            @Override
            public void onSuccess(BaseBean bean) {
                // An empty data field leaves the stored values untouched.
                if (ValueUtils.isNotEmpty(bean.getData())) {
                    UserBean userBean = com.alibaba.fastjson.JSON.parseObject(bean.getData(), UserBean.class);
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserId());
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_phone", userBean.getPhone());
                    // Only an isVip of exactly 1 stores true; any other value stores false.
                    if (userBean.getIsVip() == 1) {
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip",true);
                    } else{
                        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_is_vip",false);
                    }
                    SharedPrefUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", userBean.getExpireTime());
                }
            }

            @Override
            public void onError(int what, String msg) {

            }
        }));
    }

}
