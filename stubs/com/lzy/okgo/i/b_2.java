// Stand-in for OkGo 3's HttpParams (com.lzy.okgo.model.HttpParams), under the obfuscated names HttpRequest calls; form fields and files.
package com.lzy.okgo.i;

import java.io.File;
import java.util.LinkedHashMap;

public class b_2 {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** put */
    public void a(String key, String value, boolean... isReplace) {
        urlParamsMap.put(key, value);
    }
}
