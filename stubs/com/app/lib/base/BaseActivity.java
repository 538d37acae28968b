// Stand-in for the in-house MVP framework (com.app.lib): a screen with a layout, bound views,
// its presenter and EventBus subscriptions.
package com.app.lib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.lib.mvp.IPresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract IPresenter obtainPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        }
        presenter = (P) obtainPresenter();
        if (EventBusHelper.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
