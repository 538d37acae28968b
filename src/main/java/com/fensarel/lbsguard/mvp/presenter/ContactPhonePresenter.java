/*
 * Presenter for a child's family contact list: it loads the family contacts, adds a contact and
 * removes one, each through a token post, and replies through the passed Message with what 0, 1 or
 * 2. Adding and removing post to the same add-call endpoint with phone, remark and status, and
 * removal always sends status 0. Success replies are built from the caller's own arguments (a
 * ContactBean for add, the id for removal). Add and removal failures show a fixed toast instead of
 * going through the view.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ContactBean;
import com.fensarel.lbsguard.app.net.bean.FamilyBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ContactPhonePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    /**
     * rxPermissions is accepted but not stored.
     */
    public ContactPhonePresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    public void loadFamilyContacts(Message message) {
        // The body is an empty string, not an empty JSON object.
        HttpRequest.postEncryptedWithTokenV2("https://service.example/child/familycall", "",
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // The data is parsed as an array of FamilyBean; empty data sends nothing,
                        // and errors are dropped.
                        if (ValueUtils.isNotEmpty(resultBean.getData())) {
                            List<FamilyBean> familyList = JSONObject.parseArray(resultBean.getData(), FamilyBean.class);
                            message.what = 0;
                            message.obj = familyList;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * localIndex must be a valid index into AppConstants.AVATAR_IMAGES, or the success handler
     * throws. Success builds the contact locally from the arguments, not from the response.
     */
    public void addContact(Message message, int localIndex, String linkmanName, String linkmanPhone, int status) {
        // linkmanName goes in as remark, and status is passed through unchanged from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", linkmanPhone);
        params.put("remark", linkmanName);
        params.put("status", status);

        HttpRequest.postEncryptedWithTokenV2("https://service.example/child/addcall", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        ToastUtils.showShort("添加失败！");
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        if (ValueUtils.isNotEmpty(resultBean.getData())) {
                            // The avatar is taken from AVATAR_IMAGES by position, so localIndex 2
                            // picks its third entry.
                            ContactBean contactBean = new ContactBean(AppConstants.AVATAR_IMAGES[localIndex],
                                    linkmanName, linkmanPhone);

                            message.what = 1;
                            message.obj = contactBean;
                            message.sendToTarget();
                        }
                    }
                }));
    }

    /**
     * id is not sent to the server; it only rides back in obj so the caller can find the row to
     * remove.
     */
    public void deleteContact(Message message, int id, String linkmanName, String linkmanPhone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", linkmanPhone);
        params.put("remark", linkmanName);
        // Removal is sent as status 0 on the add-call endpoint, with the same phone and remark
        // fields as an add.
        params.put("status", 0);

        HttpRequest.postEncryptedWithTokenV2("https://service.example/child/addcall", JSON.toJSONString(params),
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        ToastUtils.showShort("删除失败！");
                    }

                    @Override
                    public void onSuccess(BaseBean resultBean) {
                        // Success with empty data still sends nothing, so the caller is not told
                        // to remove anything.
                        if (ValueUtils.isNotEmpty(resultBean.getData())) {
                            message.what = 2;
                            message.obj = id;
                            message.sendToTarget();
                        }
                    }
                }));
    }
}
