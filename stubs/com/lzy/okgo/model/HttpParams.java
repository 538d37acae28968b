// Stand-in for OkGo 3's HttpParams under its real name, as MakeAppointPresenter calls it; the same type as com.lzy.okgo.i.b_2.
package com.lzy.okgo.model;

import java.io.File;

public class HttpParams extends com.lzy.okgo.i.b_2 {

    public void put(String key, String value, boolean... isReplace) {
        a(key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        a(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        a(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
