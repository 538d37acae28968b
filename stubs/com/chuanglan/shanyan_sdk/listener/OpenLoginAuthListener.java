// Stand-in for the one-click sign-in SDK's OpenLoginAuthListener (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener): answers with a code and a text.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
