package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;

import com.app.lib.a.a.AppComponent;
import com.app.lib.b.PermissionHelper;
import com.app.lib.mvp.BasePresenter;
import com.e.a.ActivityModel;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;
    private ActivityModel permissionHelper;


    public WelcomePresenter(AppComponent appComponent, ActivityModel permissionHelper){
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();

        this.permissionHelper=permissionHelper;
    }



    /**
     * Login state comes from the inherited c.
     */
    public boolean checkLogin(){
        return c.isLogin();
    }


    /**
     * These go to PermissionHelper.request as one batch, together with the error handler.
     */
    private String [] permissions=new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION

    };

    /**
     * All three outcome callbacks are empty, so the result of the request changes nothing here.
     */
    public void requestPermissions(){

        PermissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {

            }

            @Override
            public void onPermanentlyDenied(List<String> permissions) {

            }
        }, permissionHelper, errorHandler, permissions);

    }





    /**
     * The handler is cleared after the base b(). A later requestPermissions would pass null.
     */
    @Override
    public void b() {
        super.b();
        errorHandler=null;
    }





}
