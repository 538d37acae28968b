// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): url, headers and retry count; sends through OkHttp and calls back on the Android main thread.
package com.lzy.okgo.j;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.c.c_2;
import com.lzy.okgo.i.d_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

abstract class RequestBase<R extends RequestBase<R>> {

    final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private int retryCount;

    RequestBase(String url) {
        this.url = url;
    }

    /** retryCount */
    @SuppressWarnings("unchecked")
    public R a(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** headers */
    @SuppressWarnings("unchecked")
    public R a(String name, String value) {
        headers.set(name, value);
        return (R) this;
    }

    /** The request with its url, method and body. */
    abstract Request.Builder request();

    /** execute */
    public void a(c_2 callback) {
        Request request = request().headers(headers.build()).build();
        enqueue(com.lzy.okgo.a_2.a().getOkHttpClient().newCall(request), callback, retryCount);
    }

    private static void enqueue(Call call, c_2 callback, int retriesLeft) {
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
            public void onResponse(Call done, Response response) {
                try (ResponseBody body = response.body()) {
                    deliver(callback, response.isSuccessful(), body.string());
                } catch (IOException e) {
                    deliver(callback, false, null);
                }
            }
        });
    }

    private static void deliver(c_2 callback, boolean success, String body) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.b(new d_2<>(body));
            } else {
                callback.a(new d_2<>(body));
            }
        });
    }
}
