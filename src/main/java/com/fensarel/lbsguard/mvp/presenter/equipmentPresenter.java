package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class equipmentPresenter extends BasePresenter<GlobalRepository> {

    /**
     * The rxPermissions argument is accepted but not kept.
     */
    public equipmentPresenter(AppComponent appComponent, RxPermissions rxPermissions){
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();
    }

    private RxErrorHandler errorHandler;


    /**
     * The handler is cleared after the base onDestroy() has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler=null;
    }




}
