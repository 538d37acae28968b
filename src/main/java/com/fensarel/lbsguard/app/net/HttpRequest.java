/*
 * Sets up the shared OkGo client and builds three kinds of outgoing request: JSON posts whose
 * whole body is encrypted, multipart posts with an encrypted query field, and plain GETs.
 * Encrypted bodies and query fields both carry the device fields from buildCommonParams, so
 * AppConfig must be filled first. init must run before any request so that the interceptor and
 * timeouts apply. Every request method first calls checkNetwork, which reports failure through the
 * callback's onError(null) instead of sending, and token requests send "<tokenType> <accessToken>"
 * as Authorization.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpRequest {

    public static void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect timeouts are each 35 seconds, and with retryCount(2) on every
        // request a slow failure can take several such waits.
        builder.readTimeout(35000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(35000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(35000L, TimeUnit.MILLISECONDS);
        // Cookies are kept only in memory, so they are lost when the process ends.
        builder.cookieJar(new com.lzy.okgo.cookie.CookieJarImpl(new com.lzy.okgo.cookie.store.MemoryCookieStore()));
        // Every request made through this client has its URL passed through toServer just before
        // it is sent.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(toServer(chain.request().url().toString())).build()));
        com.lzy.okgo.OkGo.getInstance().init(LbsApp.getContext()).setOkHttpClient(builder.build());
    }

    /**
     * The URL with scheme, host and port replaced by the system property lbsguard.server
     * (e.g. http://127.0.0.1:8765) when it is set.
     */
    public static String toServer(String url) {
        // With the property unset, the empty string fails to parse, server is null and the URL is
        // returned unchanged. Otherwise the original path and query are kept while the scheme,
        // host and port come from the property.
        HttpUrl server = HttpUrl.parse(System.getProperty("lbsguard.server", ""));
        return server == null ? url : HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).toString();
    }

    /**
     * 发起post加密请求，无token参数
     */
    public static void postEncrypted(String url, String data, DecryptedCallback callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        String requestBody = buildRequestBody(data);
        // Sent without an Authorization header; the body is the wrapper from buildRequestBody,
        // which is "" if encryption failed.
        com.lzy.okgo.OkGo.post(url)
                .retryCount(2).headers("vapi", "1")
                .headers("pkg", AppConfig.getInstance().AppPackageName)
                .upJson(requestBody).execute(callback);
    }

    /**
     * 发起post加密请求，默认携带token参数
     */
    public static void postEncryptedWithToken(String url, String data, DecryptedCallback callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        String requestBody = buildRequestBody(data);
        String tokenStr = "";
        TokenBean tokenBean = TokenStore.getToken();
        // The header value is only filled when both parts are non-empty; otherwise an empty
        // Authorization value is still sent.
        if (ValueUtils.isNotNull(tokenBean) && !TextUtils.isEmpty(tokenBean.getTokenType()) && !TextUtils.isEmpty(tokenBean.getAccessToken())) {
            tokenStr = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
        }
        com.lzy.okgo.OkGo.post(url)
                .retryCount(2).headers("Authorization", tokenStr)
                .headers("vapi", "1")
                .headers("pkg", AppConfig.getInstance().AppPackageName)
                .upJson(requestBody).execute(callback);
    }

    /**
     * 检查网络
     */
    public static boolean checkNetwork(DecryptedCallback callback) {
        if (!NetworkUtils.isNetworkConnected()) {
            if (ValueUtils.isNotNull(callback)) {
                // A null response tells the callback that nothing was sent, so while the device is
                // still offline it reports -5 with the R.string.gj text.
                callback.onError(null);
            }

            return false;
        }

        return true;
    }

    /**
     * 发起get请求，默认携带token参数
     */
    public static void getWithToken(String url, Map<String, String> params, PlainCallback callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        TokenBean tokenBean = TokenStore.getToken();
        // TokenStore.getToken never returns null, so this check always passes and the request is
        // sent even when no token has been saved.
        if (ValueUtils.isNotNull(tokenBean)) {
            String tokenStr = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
            // Parameters go on the query string unencrypted, with no vapi or pkg header.
            com.lzy.okgo.OkGo.get(url)
                    .retryCount(2).headers("Authorization", tokenStr)
                    .params(params).execute(callback);
        }
    }

    /**
     * 发起post请求，默认携带token参数
     */
    public static void postQueryWithToken(String url, com.lzy.okgo.model.HttpParams params, PlainCallback callback) {
        if (!checkNetwork(callback)) {
            return;
        }

        try {
            Map<String, Object> requestMap = buildCommonParams();
            String jsonStr = com.alibaba.fastjson.JSON.toJSONString(requestMap);
            String queryEncrypt = CryptoUtils.encrypt(jsonStr, CryptoUtils.getKey());
            String queryStr = CryptoUtils.encode(queryEncrypt);

            // params is modified in place; if encryption throws, the request is still sent without
            // a query field.
            params.put("query", queryStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TokenBean tokenBean = TokenStore.getToken();
        if (ValueUtils.isNotNull(tokenBean)) {
            String tokenStr = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();

            // A multipart form post carrying the caller's params plus the encrypted query; unlike
            // the JSON posts, it has no pkg header.
            com.lzy.okgo.OkGo.post(url)
                    .isMultipart(true).retryCount(2).headers("vapi", "1")
                    .headers("Authorization", tokenStr)
                    .params(params).execute(callback);
        }

    }

    /**
     * 检查网络
     */
    public static boolean checkNetwork(PlainCallback callback) {
        if (!NetworkUtils.isNetworkConnected()) {
            if (ValueUtils.isNotNull(callback)) {
                callback.onError(null);
            }

            return false;
        }

        return true;
    }

    /**
     * 发起post加密请求，默认携带token参数
     */
    public static void postEncryptedWithTokenV2(String url, String data, DecryptedCallback callback) {
        // Follows the same steps and sends the same headers as postEncryptedWithToken.
        if (!checkNetwork(callback)) {
            return;
        }
        String requestBody = buildRequestBody(data);
        String tokenStr = "";
        TokenBean tokenBean = TokenStore.getToken();
        if (ValueUtils.isNotNull(tokenBean) && !TextUtils.isEmpty(tokenBean.getTokenType()) && !TextUtils.isEmpty(tokenBean.getAccessToken())) {
            tokenStr = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
        }
        com.lzy.okgo.OkGo.post(url)
                .retryCount(2).headers("Authorization", tokenStr)
                .headers("vapi", "1")
                .headers("pkg", AppConfig.getInstance().AppPackageName)
                .upJson(requestBody).execute(callback);
    }

    /**
     * Builds {"data": data, "query": <common params as a JSON string>}, encrypts that JSON with
     * CryptoUtils.getKey(), encodes the ciphertext and returns {"data": <encoded>}. The query is
     * serialized twice, so inside the encrypted JSON it is a string, not an object. Any exception
     * is printed and yields "" as the body.
     */
    public static String buildRequestBody(String data) {
        String encryptParam = "";
        try {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("data", data);
            Map<String, Object> queryMap = buildCommonParams();
            String queryJson = com.alibaba.fastjson.JSON.toJSONString(queryMap);
            requestMap.put("query", queryJson);
            String jsonStr = com.alibaba.fastjson.JSON.toJSONString(requestMap);
            String encryptStr = CryptoUtils.encode(CryptoUtils.encrypt(jsonStr, CryptoUtils.getKey()));
            Map<String, String> encryptMap = new HashMap<>();
            encryptMap.put("data", encryptStr);
            encryptParam = com.alibaba.fastjson.JSON.toJSONString(encryptMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptParam;
    }

    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("av", AppConfig.getInstance().AppVersionName);
        queryMap.put("bundleid", AppConfig.getInstance().AppPackageName);
        queryMap.put("oaid", AppConfig.getInstance().OAID);
        queryMap.put("imei", AppConfig.getInstance().IMEI);
        queryMap.put("mac", AppConfig.getInstance().MacAddress);
        queryMap.put("ai", AppConfig.getInstance().AndroidId);
        queryMap.put("sv", AppConfig.getInstance().SDKIncremental);
        queryMap.put("mt", AppConfig.getInstance().SystemModel);
        queryMap.put("pid", ResourceUtils.getString(R.string.i3));
        queryMap.put("ns", AppConfig.getInstance().APNType);
        queryMap.put("c", AppConfig.getInstance().ChannelName);
        // Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
        queryMap.put("ts", System.currentTimeMillis() / 1000);
        queryMap.put("n", AppConfig.getInstance().AppName);
        return queryMap;
    }

}
