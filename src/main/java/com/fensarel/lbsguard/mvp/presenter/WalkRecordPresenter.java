package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

/**
 * 计步记录: the steps are the list WalkStepActivity saved under "STEP_LIST".
 */
public class WalkRecordPresenter extends BasePresenter<GlobalRepository> {

    public WalkRecordPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().obtainRepository(GlobalRepository.class));
    }

    /**
     * The saved list is already there when the record screen opens, so code 0 is answered at once.
     */
    public void resetWalkRecord(Message msg) {
        // No obj is set here. The view reads the steps from the saved list, not from this message.
        msg.what = 0;
        msg.sendToTarget();
    }
}
