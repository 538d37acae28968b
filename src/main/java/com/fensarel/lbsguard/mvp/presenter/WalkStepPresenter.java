/*
 * Requests a friend's walking step records from the server and hands them back to the caller
 * through an Android Message. loadSteps builds a JSON body from the friend bean and posts it
 * through HttpRequest.postEncryptedWithTokenV2. The DecryptedCallback then delivers a BaseBean
 * whose data string is parsed into StepBean objects before the message goes to its target. The
 * error handler taken from the app component at construction is released in onDestroy, after the
 * base presenter has torn down.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 获取步数
 */
public class WalkStepPresenter extends BasePresenter<GlobalRepository> {


    public WalkStepPresenter(AppComponent appComponent){
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    private RxErrorHandler errorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler=null;
    }


    /**
     * Posts the friend's device id. The parsed step list is returned through msg with code 0;
     * empty data gives an empty list.
     */
    public void loadSteps(Message msg, FriendBean friendBean) {
        Map<String,String>map=new HashMap<>();
        // With a null friend the map stays empty and the body is the JSON text {}; otherwise it
        // holds the single userDeviceId key, filled from getFriendUserId.
        if (friendBean!=null)
            map.put("userDeviceId",friendBean.getFriendUserId());

        HttpRequest.postEncryptedWithTokenV2("https://server.example/parent/walksteps",  JSON.toJSONString(map), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<StepBean> data = new ArrayList<>();
                if (ValueUtils.isNotEmpty(bean.getData())) {
                    // parseArray replaces the empty list, so a data string holding a JSON array of
                    // three objects yields three StepBean entries in the message.
                    data = JSON.parseArray(bean.getData(), StepBean.class);
                    Log.d("TAG", "initStep: " + bean.getData());
                }
                msg.what = 0;
                msg.obj = data;
                msg.sendToTarget();
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));

    }

}
