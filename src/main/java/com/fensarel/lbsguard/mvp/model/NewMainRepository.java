/*
 * Model that only stores the repository manager; it offers no data methods and its destroy hook
 * does nothing.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

public class NewMainRepository implements IModel {
    private IRepositoryManager mManager;

    public NewMainRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
