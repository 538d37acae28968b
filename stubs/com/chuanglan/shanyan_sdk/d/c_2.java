// Stand-in for the one-click sign-in SDK's GetPhoneInfoListener (obfuscated name c_2): answers with a code and a text.
package com.chuanglan.shanyan_sdk.d;

public interface c_2 {
    void a(int code, String result);
}
