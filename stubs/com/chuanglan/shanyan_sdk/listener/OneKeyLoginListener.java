// Stand-in for the one-click sign-in SDK's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener): answers with a code and a text.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
