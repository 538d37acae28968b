// Stand-in for the one-click sign-in SDK's OneKeyLoginListener (obfuscated name f): answers with a code and a text.
package com.chuanglan.shanyan_sdk.d;

public interface f {
    void a(int code, String result);
}
