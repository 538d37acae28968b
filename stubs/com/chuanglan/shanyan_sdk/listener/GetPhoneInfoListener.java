// Stand-in for the one-click sign-in SDK's GetPhoneInfoListener (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener): answers with a code and a text.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
