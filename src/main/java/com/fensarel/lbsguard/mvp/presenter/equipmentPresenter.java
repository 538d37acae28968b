package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.a.a.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.e.a.ActivityModel;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class equipmentPresenter extends BasePresenter<GlobalRepository> {

    /**
     * The activityModel argument is accepted but not kept.
     */
    public equipmentPresenter(AppComponent appComponent, ActivityModel activityModel){
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    private RxErrorHandler errorHandler;


    /**
     * The handler is cleared after the base b() has run.
     */
    @Override
    public void b() {
        super.b();
        errorHandler=null;
    }




}
