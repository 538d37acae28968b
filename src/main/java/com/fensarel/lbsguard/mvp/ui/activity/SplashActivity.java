package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.app.lib.utils.AppHelper;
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
                finish();
            }
        }).show();
    }

    private void route() {
        finish();
    }
}
