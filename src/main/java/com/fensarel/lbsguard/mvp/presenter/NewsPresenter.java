/*
 * Loads the parent's message list and hands it to the view as code 0 in the caller's Message.
 * Success with data carries the parsed list; a failure also sends code 0, leaving obj as it was.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.DecryptedCallback.DecryptedListener;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.MessageBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewsPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public NewsPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadMessageList(Message message) {
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/messagelist", "", new DecryptedCallback(new DecryptedListener() {
            @Override
            public void onSuccess(BaseBean base) {
                // An empty reply sends nothing, so this is the one path where the view gets no
                // callback.
                if (ValueUtils.isNotEmpty(base.getData())) {
                    List<MessageBean> beans = JSON.parseArray(base.getData(), MessageBean.class);
                    message.what = 0;
                    message.obj = beans;
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // obj is not set here, so the handler gets code 0 with whatever obj already held.
                message.what = 0;
                message.sendToTarget();
            }
        }));
    }
}
