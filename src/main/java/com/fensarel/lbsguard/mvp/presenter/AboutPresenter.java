/*
 * Presenter for an about screen: it hands the GlobalRepository obtained from the app component's
 * repository manager to the base class, forwards logout to it, and drops the error-handler
 * reference after the base onDestroy runs.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AboutPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    public AboutPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        rxErrorHandler = appComponent.getErrorHandler();
    }

    public void logout() {
        model.logout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
