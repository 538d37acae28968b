/*
 * Presenter with no operations that clears its error-handler reference after the base class's
 * onDestroy runs.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FriendListPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler rxErrorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
