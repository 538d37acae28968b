// Plain stand-in for the MSA OAID SDK: this device reports no OAID support.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier());
        return 0;
    }

    public interface IIdentifierListener {
        void OnSupport(boolean supported, IdSupplier supplier);
    }

    public static class IdSupplier {
        public boolean isSupported() {
            return false;
        }

        public String getOAID() {
            return "";
        }
    }
}
