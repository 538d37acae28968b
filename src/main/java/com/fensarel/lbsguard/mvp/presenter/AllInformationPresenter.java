/*
 * Presenter for one agreement's detail: it loads the agreement's feedback list and can set the
 * agreement's status to 0, both as JSON posts carrying agreementId. Replies come back through the
 * passed Message: what=1 with a parsed FeedbackBean in obj for the list, and what=2 with no
 * payload for the status change. Errors reach the view only on the feedback load and are dropped
 * on the update.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.FeedbackBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AllInformationPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AllInformationPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    public void loadFeedbackList(Message message, String agreementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("agreementId", agreementId);

        HttpRequest.postEncryptedWithTokenV2("https://service.example/agreement/feedbacklist", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        // Empty error text is swallowed, so a failure with no message leaves the
                        // view untouched.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            message.getView().showMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // Empty data sends nothing; otherwise the data is parsed as a single
                        // FeedbackBean object, not as a list.
                        if (ValueUtils.isNotEmpty(resultBean.getData())) {
                            FeedbackBean feedbackBean = JSON.parseObject(resultBean.getData(),
                                    FeedbackBean.class);

                            message.obj = feedbackBean;
                            message.what = 1;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * Posts status 0 for the agreement; AppointListPresenter.updateAppointStatus builds the same
     * request body.
     */
    public void updateAgreement(Message message, String agreementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("agreementId", agreementId);
        params.put("status", 0);
        HttpRequest.postEncryptedWithTokenV2("https://service.example/agreement/updateagreement", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // The response content is ignored, and any success becomes what=2 with no
                        // payload.
                        message.what = 2;
                        message.sendToTarget();
                    }

                    // Failures are ignored, so the caller hears nothing when the update fails.
                    @Override
                    public void onError(int code, String errorMessage) {
                    }
                }));
    }

}
