/*
 * Shows a warning dialog from layout b0 whose single confirm view notifies an optional
 * ConfirmListener and then closes the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class AddFriendWarnDialog extends DialogLayer{

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        // throttleFirst passes the first tap and drops further taps for the next 2 seconds, so the
        // listener fires at most once per window.
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.z6)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onConfirmClicked(it));
    }

    private void onConfirmClicked(Object o) throws Throwable {
        // With no listener set, confirming only dismisses.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss(true);
    }


    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public AddFriendWarnDialog(Context context){
        super(context);
        this.context=context;
        contentView(R.layout.b0);
    }


}
