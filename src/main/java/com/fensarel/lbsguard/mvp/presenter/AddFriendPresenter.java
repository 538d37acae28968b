/*
 * Presenter that fetches a parent code and registers a device by password through token requests,
 * reporting back through the caller's Message. Results arrive in request callbacks: success sets
 * what (1 for the code, 2 for an added device), puts the code in obj, and sends the message, while
 * failures show text on the message's view. The error handler taken from the app component is held
 * and released in onDestroy.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.PlainCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFriendPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AddFriendPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    /**
     * Token GET with no parameters, handled by a plain callback rather than a decrypting one; the
     * response data string is the code itself.
     */
    public void fetchParentCode(Message message) {

        HttpRequest.getWithToken("https://service.example/parent/code", null,
                new PlainCallback(new PlainCallback.PlainListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        // Falls back to the repository's generic error text when the server gives
                        // none, so the view gets text even when the server sends none.
                        String msg = TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage;
                        message.getView().showMessage(msg);
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // A null bean or empty data sends nothing, so the caller receives no reply
                        // at all in that case.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                            message.what = 1;
                            message.obj = resultBean.getData();
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * The password goes out as the single field passWord in a JSON body sent through
     * postEncryptedWithTokenV2.
     */
    public void addDevice(Message message, String passwordStr) {
        Map<String, Object> childInfo = new HashMap<>();
        childInfo.put("passWord", passwordStr);

        HttpRequest.postEncryptedWithTokenV2("https://service.example/child/adddevice", JSON.toJSONString(childInfo),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        // There is no fallback text here, unlike fetchParentCode; an empty server
                        // message is shown as it is.
                        message.getView().showMessage(errorMessage);
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // The response body is not read, so any success callback signals what=2
                        // with no payload.
                        message.what = 2;
                        message.sendToTarget();
                    }
                }));
    }
}
