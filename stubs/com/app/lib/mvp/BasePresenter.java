// Stand-in for the in-house MVP framework (com.app.lib): a presenter over one repository.
package com.app.lib.mvp;

public class BasePresenter<M extends IModel> implements BasePresenter2 {
    protected M model;

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        this.model = model;
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
    }
}
