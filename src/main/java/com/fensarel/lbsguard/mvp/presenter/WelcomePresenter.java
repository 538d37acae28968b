package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PermissionHelper;
import com.app.lib.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;
    private RxPermissions permissionHelper;


    public WelcomePresenter(AppComponent appComponent, RxPermissions permissionHelper){
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
        errorHandler = appComponent.getErrorHandler();

        this.permissionHelper=permissionHelper;
    }



    /**
     * Login state comes from the inherited model.
     */
    public boolean checkLogin(){
        return model.isLogin();
    }


    /**
     * These go to PermissionHelper.request as one batch, together with the error handler.
     * Background location is asked for on its own once these are granted: the system refuses it
     * in a batch with the foreground location permissions.
     */
    private String [] permissions=new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE

    };

    /**
     * Only a grant of the whole batch leads to the background location request.
     */
    public void requestPermissions(){

        PermissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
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
                }, permissionHelper, errorHandler, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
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
     * The handler is cleared after the base onDestroy(). A later requestPermissions would pass null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler=null;
    }





}
