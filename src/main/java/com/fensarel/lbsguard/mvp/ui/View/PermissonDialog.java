package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;
import com.b.a.b.RxView;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class PermissonDialog extends DialogLayer{


    public Context context;

    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        RxView.a(getView(R.id.jz)).b(2, TimeUnit.SECONDS).a(it -> onConfirmClicked(it));
    }

    /**
     * setListener must be called before the confirm click, because a null listener throws.
     */
    private void onConfirmClicked(Object o) throws Throwable {
        listener.onClick();
        dismiss(true);
    }

    public PermissonDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.dt);
    }

    public interface ClickListener{
        void onClick();
    }
}
