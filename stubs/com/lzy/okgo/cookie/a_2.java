// Stand-in for OkGo 3's CookieJarImpl (com.lzy.okgo.cookie.CookieJarImpl), under the obfuscated name the app calls.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.b_2;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a_2 implements CookieJar {

    private final b_2 cookieStore;

    public a_2(b_2 cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
