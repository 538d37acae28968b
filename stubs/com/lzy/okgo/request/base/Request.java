// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): url, headers and retry count; sends through OkHttp and calls back on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.ResponseBody;

public abstract class Request<R extends Request<R>> {

    protected final String url;
    private final Headers.Builder headers = new Headers.Builder();
    /**
     * Starts at 0 here, so nothing is retried unless set; OkGo defaults to its global count of 3.
     */
    private int retryCount;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String name, String value) {
        headers.set(name, value);
        return (R) this;
    }

    /** The request with its url, method and body. */
    protected abstract okhttp3.Request.Builder request();

    public void execute(StringCallback callback) {
        okhttp3.Request request = request().headers(headers.build()).build();
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, retryCount);
    }

    private static void enqueue(Call call, StringCallback callback, int retriesLeft) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(failed.clone(), callback, retriesLeft - 1);
                } else {
                    deliver(callback, false, null);
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    deliver(callback, response.isSuccessful(), body.string());
                } catch (IOException e) {
                    deliver(callback, false, null);
                }
            }
        });
    }

    private static void deliver(StringCallback callback, boolean success, String body) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(new com.lzy.okgo.model.Response<>(body));
            } else {
                callback.onError(new com.lzy.okgo.model.Response<>(body));
            }
        });
    }
}
