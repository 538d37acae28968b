// Stand-in for the in-house MVP framework (com.app.lib): a presenter over one repository.
package com.app.lib.mvp;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class BasePresenter<M extends IModel> implements BasePresenter2 {
    protected M model;
    private final List<Subscription> subscriptions = new ArrayList<>();

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        this.model = model;
    }

    public void addDispose(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        for (Subscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
        if (model != null) {
            model.onDestroy();
        }
    }
}
