// Stand-in for the WeChat OpenSDK's BaseResp (billing): WeChat's answer to a request; errCode 0 is success.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
