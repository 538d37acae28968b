// Stand-in for Glide's RequestManager: starts a load of a URL, file path or content URI.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public RequestBuilder load(String string) {
        return new RequestBuilder(context, string);
    }
}
