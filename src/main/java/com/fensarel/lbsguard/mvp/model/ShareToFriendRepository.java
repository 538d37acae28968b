/*
 * Model that stores the repository manager and nothing else; both its methods are trivial and
 * onDestroy is empty.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

public class ShareToFriendRepository implements IModel {
    private IRepositoryManager mManager;

    public ShareToFriendRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
