// Stand-in for OkGo 3's GetRequest (com.lzy.okgo.request.GetRequest), under the obfuscated names the app calls: params go in the query string.
package com.lzy.okgo.j;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class a_2 extends RequestBase<a_2> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public a_2(String url) {
        super(url);
    }

    /** params */
    public a_2 a(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    Request.Builder request() {
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).get();
    }
}
