/*
 * Presenter for picking apps for an appointment on a given user device: it loads a keyed app list
 * with its total and runs name searches, parsing the items as GetAppInfo. List replies use what=1
 * with the count in arg1 and the list in obj, and search replies use what=2. A failed list load
 * answers what=0 so the caller can react, while a failed search sends nothing.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.GetAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppointSelectAppPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AppointSelectAppPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    public void loadSelectableApps(Message message, int key, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("key", key);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/application/applicationlist", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        // what=0 with no payload is the failure signal; this handler does not set
                        // obj or arg1.
                        message.what = 0;
                        message.sendToTarget();
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // Empty data sends nothing, so the caller gets neither a success nor the
                        // what=0 failure.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            JSONObject data = JSONObject.parseObject(resultBean.getData());
                            String listStr = String.valueOf(data.get("list"));
                            // The cast needs "num" to arrive as an Integer; a missing key unboxes
                            // null and throws, and any other number type fails the cast.
                            int num = (int) data.get("num");

                            List<GetAppInfo> appBeanList = JSONObject.parseArray(listStr, GetAppInfo.class);
                            message.what = 1;
                            // The count travels in arg1 here, whereas AppManagePresenter sends it
                            // as a string in str.
                            message.arg1 = num;
                            message.obj = appBeanList;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * Sends the same fuzzy-query request as AppManagePresenter.searchApplications, but the reply
     * is parsed as GetAppInfo instead.
     */
    public void searchSelectableApps(Message message, String userDeviceId, String applicationName) {
        Map<String, Object> params = new HashMap<>();
        params.put("applicationName", applicationName);
        params.put("userDeviceId", userDeviceId);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/application/fuzzyquery", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            // The data here is the array itself; empty data sends nothing.
                            List<GetAppInfo> appBeanList = JSONObject.parseArray(resultBean.getData(),
                                    GetAppInfo.class);

                            message.what = 2;
                            message.obj = appBeanList;
                            message.sendToTarget();
                        }
                    }
                }));
    }
}
