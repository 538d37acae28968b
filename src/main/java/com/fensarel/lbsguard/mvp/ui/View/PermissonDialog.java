/*
 * Shows a dialog from layout dt whose confirm view calls the ClickListener and then closes the
 * dialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;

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
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.jz)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onConfirmClicked(it));
    }

    private void onConfirmClicked(Object o) throws Throwable {
        // setListener must be called before the dialog is shown, since this calls the listener
        // without a null check. Taps within 2 seconds after an accepted one are dropped.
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
