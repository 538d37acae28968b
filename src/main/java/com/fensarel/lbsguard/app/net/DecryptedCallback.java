/*
 * Turns OkGo string responses whose body is a JSON object with an encrypted "data" field into
 * DecryptedListener calls. onSuccess decrypts that field with CryptoUtils.getKey(), parses the
 * plaintext as a BaseBean and dispatches on its error code, saving a token or signalling session
 * loss along the way. Failed requests and failed parsing are reported as negative codes.
 * HttpRequest.checkNetwork calls onError(null) directly when offline, so the listener sees the
 * same codes whether or not a request was sent.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;

public class DecryptedCallback extends com.lzy.okgo.callback.StringCallback {
    
    private DecryptedListener listener;

    public DecryptedCallback(DecryptedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        if (listener != null) {
            if (response != null) {
                // A failed request reports -2, which becomes -5 when no network is connected at
                // the time of the failure; a real response gets an empty message.
                int what = -2;
                if (!NetworkUtils.isNetworkConnected()) {
                    what = -5;
                }
                listener.onError(what, "");
            } else {
                // A null response is what HttpRequest.checkNetwork passes before sending, so this
                // path adds the R.string.gj resource text as the message.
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
                    // The outer JSON only wraps the ciphertext, and decryption uses the same
                    // CryptoUtils.getKey() that HttpRequest.buildRequestBody encrypts with.
                    String encryptData = com.alibaba.fastjson.JSON.parseObject(response.body()).getString("data");
                    String decryptData = CryptoUtils.decrypt(encryptData, CryptoUtils.getKey());
                    BaseBean basebean = com.alibaba.fastjson.JSON.parseObject(decryptData, BaseBean.class);
                    if (ValueUtils.isNotNull(basebean)) {
                        // 0 goes to onSuccess, 2 stores a token and still reports an error, and 4
                        // and 5 report with an empty message. Any other code falls through to the
                        // onError call after the switch, with the server's message.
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
                } catch (Exception e) {
                    listener.onError(-10, "");
                }

            } else {
                listener.onError(-10, "");
            }
        } else if (listener != null) {
            listener.onError(-5, ResourceUtils.getString(R.string.gj));
        }

    }

    public interface DecryptedListener {

        void onSuccess(BaseBean bean);

        void onError(int what, String msg);
    }
}
