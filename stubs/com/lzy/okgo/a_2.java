// Stand-in for OkGo 3 (com.lzy.okgo.OkGo), under the obfuscated names the app calls: holds the OkHttpClient and starts requests.
package com.lzy.okgo;

import android.app.Application;

import okhttp3.OkHttpClient;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient();

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** init */
    public a_2 a(Application application) {
        return this;
    }

    /** setOkHttpClient */
    public a_2 a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** post */
    public static com.lzy.okgo.j.b_2 b(String url) {
        return new com.lzy.okgo.j.b_2(url);
    }

    /** get */
    public static com.lzy.okgo.j.a_2 a(String url) {
        return new com.lzy.okgo.j.a_2(url);
    }
}
