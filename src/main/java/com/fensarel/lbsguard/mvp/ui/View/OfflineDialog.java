/*
 * Shows a notice dialog from layout dn whose single view closes it; create is a static factory
 * around the constructor.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class OfflineDialog extends DialogLayer {
    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        // Taps within 2 seconds of an accepted tap are ignored, and with no listener confirming
        // only dismisses.
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.z6)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onConfirmClicked(it));
    }

    private void onConfirmClicked(Object o) throws Throwable {
        dismiss(true);
    }

    public OfflineDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.dn);
    }

    public static OfflineDialog create(Context context){
        return new OfflineDialog(context);
    }

}
