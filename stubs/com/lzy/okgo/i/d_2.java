// Stand-in for OkGo 3's Response (com.lzy.okgo.model.Response), under the obfuscated names the app calls.
package com.lzy.okgo.i;

public class d_2<T> {

    private final T body;

    public d_2(T body) {
        this.body = body;
    }

    /** body */
    public T a() {
        return body;
    }
}
