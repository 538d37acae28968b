/*
 * Presenter for a friend's list of app-time appointments: it loads the list for the friend's user
 * id, resets an appointment's status to 0, and offers the fixed set of appointment types and the
 * repository's VIP flag. Network replies come back through the Message with what=0 for the loaded
 * list and what=1 for a status change, and failures of both calls are ignored. The types list is
 * built locally from string resources.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.fensarel.lbsguard.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.AppointTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppointListPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AppointListPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    public void loadAppointments(Message message, FriendBean friendBean) {
        Map<String, Object> params = new HashMap<>();
        // The friend's user id is sent as userDeviceId, so friendBean must be non-null.
        params.put("userDeviceId", friendBean.getFriendUserId());

        HttpRequest.postEncryptedWithTokenV2("https://service.example/agreement/agreementList", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        if (result != null && !TextUtils.isEmpty(result.getData())) {
                            // The data is parsed as a JSON array of AppTimeAppointBean; empty data
                            // sends nothing.
                            List<AppTimeAppointBean> appTimeAppointList = JSONObject.parseArray(result.getData(),
                                    AppTimeAppointBean.class);

                            message.obj = appTimeAppointList;
                            message.what = 0;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * Uses the same body as AllInformationPresenter.updateAgreement (agreementId with status 0)
     * but answers with what=1.
     */
    public void updateAppointStatus(Message message, String agreementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("agreementId", agreementId);
        params.put("status", 0);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/agreement/updateagreement", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The returned bean is not read; the failure branch below sends nothing.
                        message.what = 1;
                        message.sendToTarget();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                    }
                }));
    }

    /**
     * Returns a new list on each call with three entries whose codes 0, 1 and 2 follow their
     * position, so index i holds type code i.
     */
    public List<AppointTypeBean> getAppointTypes() {
        List<AppointTypeBean> beanList = new ArrayList<>();
        beanList.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.b3), 0));
        beanList.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.bo), 1));
        beanList.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.bn), 2));

        return beanList;
    }

    /**
     * Delegates to the repository; nothing here caches the answer.
     */
    public boolean isVipUser() {
        return model.isVip();
    }
}
