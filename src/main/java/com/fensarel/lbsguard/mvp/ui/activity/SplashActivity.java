package com.fensarel.lbsguard.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.OneClickLoginHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.View.ProtocolDialog;

/**
 * des：启动页. Asks for the agreement on a fresh install, shows the guide pages once, then goes
 * on to the main screen or into login.
 */
public class SplashActivity extends Activity {

    private GlobalRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = AppHelper.obtainAppComponent(this).getRepositoryManager().obtainRepository(GlobalRepository.class);
        // Once the agreement is given, the dialog never shows again and route runs at once.
        if (repository.isAgreePrivacy()) {
            route();
            return;
        }
        new ProtocolDialog(this, new ProtocolDialog.ProtocolListener() {
            @Override
            public void onAgree() {
                repository.saveAgreePrivacy();
                route();
            }

            @Override
            public void onDisagree() {
                // Nothing is saved, so the agreement is asked for again on the next launch.
                finish();
            }
        }).show();
    }

    /**
     * Fetches the config first, so the screens after this one read it from sp_key_config.
     */
    private void route() {
        HttpRequest.postEncrypted("https://api.guard-service.example/config/getconfig", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean bean) {
                SharedPrefUtils.put(SplashActivity.this, "sp_key_config", JSON.parseObject(bean.getData(), ConfigBean.class));
                next();
            }

            @Override
            public void onError(int what, String msg) {
                // A failed config fetch does not block start-up. sp_key_config keeps whatever was
                // stored before, if anything.
                next();
            }
        }));
    }

    private void next() {
        // The flag is saved before the guide opens, so the guide shows only on the first pass
        // through here.
        if (!repository.isShowWelcome()) {
            repository.saveShowWelcome();
            WelcomeActivity.start(this);
        } else if (repository.isLogin()) {
            NewMainActivity.start(this);
        } else {
            // The splash stays open here; onRequestPermissionsResult finishes it.
            OneClickLoginHelper.checkAndLogin(Manifest.permission.READ_PHONE_STATE, this, true);
            return;
        }
        finish();
    }

    /**
     * Login goes on once the phone permission was asked for, as on the guide pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults and the getPhoneInfo code are not checked, so login opens whether or not
        // the permission was granted.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            startActivity(new Intent(this, LoginForAutoActivity.class));
            finish();
        });
    }
}
