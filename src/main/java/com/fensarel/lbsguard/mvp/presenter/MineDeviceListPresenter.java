/*
 * Lists, renames and deletes the devices returned by the server, using encrypted,
 * token-authenticated posts. fetchDeviceList sends what 1 with the parsed FriendBean list, or
 * null. deleteDevice sends what 2 with the removed bean. updateDevice calls fetchDeviceList with
 * the same Message, so a rename reaches the caller as a what 1 list. Delete and rename both post
 * an IntHolder(1) on the default EventBus so other subscribers learn that the device list changed.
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
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.IntHolder;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.EventBus;

public class MineDeviceListPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MineDeviceListPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        this.errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * The device id sent is the bean's friend user id, and the name is its current friend name.
     */
    public void deleteDevice(Message message, FriendBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", bean.getFriendUserId());
        params.put("name", bean.getFriendName());
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/deletDevice", JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {
                message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                // The event is posted before the Message is sent, and the deleted bean is returned
                // as obj so the caller knows which entry went away.
                message.what = 2;
                message.obj = bean;
                EventBus.getDefault().post(new IntHolder(1));
                message.sendToTarget();
            }
        }));
    }

    public void fetchDeviceList(Message message) {
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/devicelist", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean result) {
                // Missing or empty data still sends what 1, with a null obj, so the handler must
                // treat null as an empty list.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    List<FriendBean> resultList = JSON.parseArray(result.getData(), FriendBean.class);
                    message.what = 1;
                    message.obj = resultList;
                    message.sendToTarget();
                } else {
                    message.what = 1;
                    message.obj = null;
                    message.sendToTarget();
                }
            }
        }));
    }

    /**
     * Only the new name is sent and the bean itself is not changed; the new name reaches the
     * caller through the refetched list.
     */
    public void updateDevice(Message message, FriendBean bean, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", bean.getFriendUserId());
        params.put("name", name);
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/updatedevice", JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean result) {
                // The list is fetched again instead of the bean being patched, so the caller ends
                // up with the server's version of every device.
                EventBus.getDefault().post(new IntHolder(1));
                fetchDeviceList(message);
            }
        }));
    }
}
