/*
 * Shows a tip dialog from layout e3 with one view that only closes it; create is a static factory
 * for the constructor.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class ScreenshotTipDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        // throttleFirst lets the first tap through and drops taps for the next 2 seconds.
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.z6)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onConfirmClicked(it));
    }

    private void onConfirmClicked(Object o) throws Throwable {
        dismiss(true);
    }

    public ScreenshotTipDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.e3);
    }

    public static ScreenshotTipDialog create(Context context){
        return new ScreenshotTipDialog(context);
    }
}
