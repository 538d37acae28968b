/*
 * Presenter that validates and submits user feedback, then closes the screen it was given.
 * submitFeedback checks that the text and the contact are present and otherwise shows the
 * repository's feedback error. sendFeedback shows loading, posts the type, text and contact
 * together with the app name and the device and version details from AppConfig, and hides loading
 * on either outcome. On success it shows the server's message as a toast, or a default string if
 * there is none, and finishes the activity.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.R;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FeedbackPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;
    /**
     * Used to read the app-name string and to finish the screen on success.
     */
    private Activity activity;

    public FeedbackPresenter(AppComponent appComponent, Activity activity) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
        this.activity = activity;
    }

    public void submitFeedback(Message message, int feedbackType, String feedbackText, String contact) {
        // Both fields are required; for example, filled text with an empty contact shows the error
        // and sends no request.
        if (TextUtils.isEmpty(feedbackText) || TextUtils.isEmpty(contact)) {
            message.getView().showMessage(model.getErrorFeedback());
            return;
        }

        sendFeedback(message, feedbackType, feedbackText, contact);
    }

    private void sendFeedback(Message message, int feedbackType, String feedbackText, String contact) {
        // Loading is shown before the request, so every callback path must hide it, and both
        // callbacks below do.
        message.getView().showLoading();

        Map<String, Object> params = new HashMap<>();
        // The short keys ty, rm, ph, an, sv, mt and pv are the field names the endpoint receives,
        // so renaming them changes the request.
        params.put("ty", feedbackType);
        params.put("rm", feedbackText);
        params.put("ph", contact);
        params.put("an", activity.getString(R.string.app_name));
        params.put("sv", AppConfig.getInstance().SDKIncremental);
        params.put("mt", AppConfig.getInstance().SystemModel);
        params.put("pv", AppConfig.getInstance().AppVersionName);

        // Uses postEncryptedWithToken rather than the V2 variant that the other presenters here
        // call.
        HttpRequest.postEncryptedWithToken("https://service.example/user/Question", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        message.getView().hideLoading();
                        String msg = TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage;
                        message.getView().showMessage(msg);
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        message.getView().hideLoading();
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            ToastUtils.showShort(resultBean.getMessage());
                        } else {
                            ToastUtils.showShortRes(com.fensarel.lbsguard.R.string.jr);
                        }
                        // The activity closes after any success, whatever the message text.
                        activity.finish();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
