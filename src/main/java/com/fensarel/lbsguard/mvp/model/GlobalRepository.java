/*
 * Exposes two services through the context held by the repository manager: localized message
 * strings, and the session values kept in shared preferences (login flag, user id, phone, VIP
 * state, one-time prompt flags, OAID). Each getter and its setter share one key literal, so a key
 * changed on only one side silently reads back a default. logout and quit clear the same five
 * session values; only logout also clears the token in TokenStore. saveOAID stores its value from
 * an SDK callback, so the write may happen after the call returns, or not at all.
 */
package com.fensarel.lbsguard.mvp.model;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fensarel.lbsguard.app.net.TokenStore;

public class GlobalRepository implements IModel {
    /**
     * Supplies the Context for every string lookup and preference access; it is assigned only in
     * the constructor.
     */
    private IRepositoryManager mManager;

    public GlobalRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }


    /**
     * 获取手机号错误的内容
     */
    public String getErrorPhoneMessage() {
        // Looked up on every call from the manager's context rather than cached, so each call
        // reads the current resources.
        return mManager.getContext().getString(R.string.a1);
    }

    /**
     * 获取设备名称错误的内容
     */
    public String getErrorDeviceNameMessage() {
        return mManager.getContext().getString(R.string.p);
    }

    /**
     * 获取imei号错误的内容
     */
    public String getErrorDeviceImeiMessage() {
        return mManager.getContext().getString(R.string.o);
    }

    /**
     * Leaves the user logged out: id and phone are overwritten with empty strings rather than
     * removed, so those keys stay present holding "". Login and VIP are set false, VIP time 0, and
     * then the token is cleared.
     */
    public void logout(){
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
        TokenStore.saveToken(null);
    }

    /**
     * Resets the same five values as logout but does not touch TokenStore, so whatever token was
     * saved stays saved.
     */
    public void quit(){
        saveUserId("");
        saveUserPhone("");
        saveLogin(false);
        saveVip(false);
        saveVipTime(0L);
    }

    public void saveUserId(String userId) {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_user_id", userId);
    }

    public void saveLogin(boolean login) {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_is_login", login);
    }

    public void saveVip(boolean isVip) {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_user_is_vip", isVip);
    }

    /**
     * Takes a boxed Long; logout and quit both pass 0L here.
     */
    public void saveVipTime(Long day) {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_user_vip_time", day);
    }

    public String getUserId() {
        return SharedPrefUtils.getString(mManager.getContext(), "sp_key_user_id");
    }

    public boolean isLogin() {
        return SharedPrefUtils.getBoolean(mManager.getContext(), "sp_key_is_login");
    }

    public boolean isVip() {
        return SharedPrefUtils.getBoolean(mManager.getContext(), "sp_key_user_is_vip");
    }

    /**
     * Reads back, as a primitive long, the value written by saveVipTime.
     */
    public long getVipTime() {
        return SharedPrefUtils.getLong(mManager.getContext(), "sp_key_user_vip_time");
    }

    public boolean isShowWelcome() {
        return SharedPrefUtils.getBoolean(mManager.getContext(), "sp_key_enter_welcome");
    }

    /**
     * Only ever writes true, and no method here resets it, so once called isShowWelcome keeps
     * returning true.
     */
    public void saveShowWelcome() {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_enter_welcome", true);
    }

    public boolean isAgreePrivacy() {
        return SharedPrefUtils.getBoolean(mManager.getContext(), "sp_key_agree_privacy");
    }

    /**
     * Like saveShowWelcome, this writes only true and has no matching reset in this class.
     */
    public void saveAgreePrivacy() {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_agree_privacy", true);
    }

    public String getCodeSendMessage() {
        return mManager.getContext().getString(R.string.fc);
    }


    public String getErrorCodeMessage() {
        return mManager.getContext().getString(R.string.a0);
    }

    public String getErrorAgreeMessage() {
        return mManager.getContext().getString(R.string.z);
    }

    public String getErrorMessage() {
        return mManager.getContext().getString(R.string.dh);
    }

    public String getDataErrorMessage() {
        return mManager.getContext().getString(R.string.de);
    }

    public String getCodeSuccessMsg() {
        return mManager.getContext().getString(R.string.e0);
    }

    public String getSuccessMsg() {
        return mManager.getContext().getString(R.string.ci);
    }

    public String getRemindSuccessMsg() {
        return mManager.getContext().getString(R.string.fm);
    }

    public String getDeleteSuccessMsg() {
        return mManager.getContext().getString(R.string.j_);
    }

    public String getErrorBuyAgreeMessage() {
        return mManager.getContext().getString(R.string.ha);
    }

    public String getBuySuccess() {
        return mManager.getContext().getString(R.string.c9);
    }

    public String getErrorFeedback() {
        return mManager.getContext().getString(R.string.jm);
    }

    /**
     * Starts the identifier SDK and writes the OAID only if the supplier reports support. The
     * lambda checks idSupplier.isSupported() and ignores its own supported argument. When support
     * is missing nothing is written, so any earlier stored OAID is kept.
     */
    public void saveOAID() {
        MdidSdkHelper.InitSdk(mManager.getContext(), true, (supported, idSupplier) -> {
            if (idSupplier.isSupported()) {
                SharedPrefUtils.put(mManager.getContext(), "sp_key_oaid", idSupplier.getOAID());
            }
        });
    }

    public boolean isFirstShow(){
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first show.
        return SharedPrefUtils.getBoolean(mManager.getContext(), "sp_key_is_first_show",true);
    }

    public void saveFirstShow(){
        // Stores false, the opposite of every other one-time flag here; nothing in this class sets
        // it back to true.
        SharedPrefUtils.put(mManager.getContext(), "sp_key_is_first_show", false);
    }

    public String getUserPhone() {
        return SharedPrefUtils.getString(mManager.getContext(), "sp_key_user_phone");
    }

    public void saveUserPhone(String userPhone) {
        SharedPrefUtils.put(mManager.getContext(), "sp_key_user_phone", userPhone);
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
