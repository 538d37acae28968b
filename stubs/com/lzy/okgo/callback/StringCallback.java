// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback.StringCallback); called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /**
     * Abstract here; OkGo's own callback gives onError a default.
     */
    public abstract void onError(Response<String> response);

    public abstract void onSuccess(Response<String> response);
}
