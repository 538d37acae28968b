/*
 * Handles OkGo string responses whose body is the BaseBean JSON itself, with no decryption, and
 * reports results to a PlainListener. Error codes, token saving on code 2 and the session-loss
 * signal on codes 4 and 5 follow the same mapping as DecryptedCallback.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;

public class PlainCallback extends com.lzy.okgo.callback.StringCallback {

    private PlainListener listener;

    public PlainCallback(PlainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        if (listener != null) {
            if (response != null) {
                // A failed request reports -2, or -5 if no network is connected by then, with an
                // empty message.
                int what = -2;
                if (!NetworkUtils.isNetworkConnected()) {
                    what = -5;
                }
                listener.onError(what, "");
            } else {
                // HttpRequest.checkNetwork passes null before sending, so offline callers normally
                // get -5 with the R.string.gj text.
                int what = -2;
                if (!NetworkUtils.isNetworkConnected()) {
                    what = -5;
                }
                listener.onError(what, ResourceUtils.getString(R.string.gj));
            }
        } else if (listener != null) {
            listener.onError(-5, ResourceUtils.getString(R.string.gj));
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        if (listener != null && response != null) {
            if (!TextUtils.isEmpty(response.body())) {
                try {
                    // The body is parsed straight into BaseBean; a body that is not that JSON
                    // throws and is reported as -10.
                    BaseBean basebean = com.alibaba.fastjson.JSON.parseObject(response.body(), BaseBean.class);
                    if (ValueUtils.isNotNull(basebean)) {
                        // 0 goes to onSuccess, and 2, 4 and 5 return after their own handling. Any
                        // other code reaches the onError call after the switch with the server's
                        // message.
                        switch (basebean.getError()) {
                            case 0:
                                listener.onSuccess(basebean);
                                return;
                            case 2:
                                // the response data carries a new token
                                TokenBean tokenBean = com.alibaba.fastjson.JSON.parseObject(basebean.getData(), TokenBean.class);
                                TokenStore.saveToken(tokenBean);
                                listener.onError(basebean.getError(), basebean.getMessage());
                                return;
                            case 4:
                            case 5:
                                listener.onError(basebean.getError(), "");
                                // The session is gone: every open screen signs out.
                                ActivityUtils.postSessionGone();
                                return;
                            default:

                                break;
                        }
                    }
                    listener.onError(basebean.getError(), basebean.getMessage());
                } catch (Exception ex) {
                    listener.onError(-10, "");
                }
            } else {
                listener.onError(-10, "");
            }
        } else if (listener != null) {
            // A missing response object is reported like an offline failure, as -5 with the
            // R.string.gj text.
            listener.onError(-5, ResourceUtils.getString(R.string.gj));
        }
    }

    public interface PlainListener {

        void onSuccess(BaseBean bean);

        void onError(int what, String msg);
    }
}
