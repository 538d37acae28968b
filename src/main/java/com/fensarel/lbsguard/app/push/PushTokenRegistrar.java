package com.fensarel.lbsguard.app.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the push SDK's reg id to the backend; an empty id (no push service) is not sent.
 */
public class PushTokenRegistrar {

    public static void register(String regId, String vendor) {
        // isEmpty covers null too, so a device without push service sends nothing.
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        // fastjson leaves a null map value out by default, so with no vendor the body holds regId
        // only.
        Map<String, Object> params = new HashMap<>();
        params.put("regId", regId);
        params.put("vendor", vendor);
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/pushtoken", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtils.log("pushtoken " + code + " " + errorMessage);
                    }

                    // Nothing to do on success; a failure is only logged and never retried.
                    @Override
                    public void onSuccess(BaseBean resultBean) {
                    }
                }));
    }
}
