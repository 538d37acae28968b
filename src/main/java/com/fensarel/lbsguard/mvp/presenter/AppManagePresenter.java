/*
 * Presenter that lists and searches the apps of a user device through JSON posts keyed by
 * userDeviceId. Both list methods call the same application-list endpoint with a key parameter and
 * parse the data object's "list" array into AppBean items. They differ in the what code (1 or 3),
 * in whether the "num" count is passed on in str, and in whether errors reach the view. Search
 * sends the name to a fuzzy-query endpoint whose data is the array itself, and it answers with
 * what=5. Each of the three methods sends nothing when the response data is empty.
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
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppManagePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AppManagePresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    /**
     * Use this when the caller wants both the list and its count; the answer comes back as what=1.
     */
    public void loadApplications(Message message, int key, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("key", key);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/application/applicationlist", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            message.getView().showMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            JSONObject data = JSONObject.parseObject(resultBean.getData());
                            // The list is turned back into text and parsed again as AppBean items;
                            // String.valueOf turns a missing key into the text null.
                            String listStr = String.valueOf(data.get("list"));
                            List<AppBean> appBeanList = JSONObject.parseArray(listStr, AppBean.class);

                            message.what = 1;
                            // The count goes out as a string in str, so num 12 becomes "12" and a
                            // missing num becomes "null".
                            message.str = String.valueOf(data.get("num"));
                            message.obj = appBeanList;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * Sends the same request as loadApplications, but replies with what=3 and the list only, with
     * no count, and errors are dropped silently.
     */
    public void loadApplicationList(Message message, int key, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("key", key);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/application/applicationlist", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    // Failures send nothing back to the caller.
                    @Override
                    public void onError(int code, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            JSONObject data = JSONObject.parseObject(resultBean.getData());
                            String listStr = String.valueOf(data.get("list"));

                            List<AppBean> appBeanList = JSONObject.parseArray(listStr, AppBean.class);
                            message.what = 3;
                            message.obj = appBeanList;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * applicationName is passed to the fuzzy-query endpoint unchanged; an empty name is not
     * filtered out here.
     */
    public void searchApplications(Message message, String userDeviceId, String applicationName) {
        Map<String, Object> params = new HashMap<>();
        params.put("applicationName", applicationName);
        params.put("userDeviceId", userDeviceId);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/application/fuzzyquery", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    // Search failures send nothing back to the caller.
                    @Override
                    public void onError(int code, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            // Here the data is the array itself, not an object holding list and
                            // num.
                            List<AppBean> appBeanList = JSONObject.parseArray(resultBean.getData(), AppBean.class);

                            message.what = 5;
                            message.obj = appBeanList;
                            message.sendToTarget();
                        }
                    }
                }));
    }
}
