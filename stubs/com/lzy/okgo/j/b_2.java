// Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request.PostRequest), under the obfuscated names the app calls: a JSON body, or the params as a form (multipart when asked or when a file is in them).
package com.lzy.okgo.j;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class b_2 extends RequestBase<b_2> {

    private String json;
    private boolean multipart;
    private com.lzy.okgo.i.b_2 params = new com.lzy.okgo.i.b_2();

    public b_2(String url) {
        super(url);
    }

    /** upJson */
    public b_2 a(String json) {
        this.json = json;
        return this;
    }

    /** isMultipart */
    public b_2 a(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /** params */
    public b_2 a(com.lzy.okgo.i.b_2 params) {
        this.params = params;
        return this;
    }

    @Override
    Request.Builder request() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (multipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : params.fileParamsMap.entrySet()) {
                form.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
