// Stand-in for the one-click sign-in SDK's OpenLoginAuthListener (obfuscated name g): answers with a code and a text.
package com.chuanglan.shanyan_sdk.d;

public interface g {
    void a(int code, String result);
}
