// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback.StringCallback), under the obfuscated names the app calls; called on the main thread.
package com.lzy.okgo.c;

import com.lzy.okgo.i.d_2;

public abstract class c_2 {

    /** onError */
    public abstract void a(d_2<String> response);

    /** onSuccess */
    public abstract void b(d_2<String> response);
}
