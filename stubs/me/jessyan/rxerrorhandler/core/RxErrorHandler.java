// Stand-in for RxErrorHandler: the handler presenters pass to their subscribers; it logs the error.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {
    public void handleError(Throwable throwable) {
        Log.w("RxErrorHandler", throwable);
    }
}
