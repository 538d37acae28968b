/*
 * Holds GlobalRepository and the component's error handler and adds no requests of its own.
 * onDestroy runs the base teardown, then drops the handler.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionSettingPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public PermissionSettingPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
