package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;
import com.b.a.b.RxView;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class ScreenshotTipDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        RxView.a(getView(R.id.z6)).b(2, TimeUnit.SECONDS).a(it -> onConfirmClicked(it));
    }

    /**
     * Dismisses only; there is no listener.
     */
    private void onConfirmClicked(Object o) throws Throwable {
        dismiss(true);
    }

    public ScreenshotTipDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.e3);
    }

    /**
     * A factory that is equivalent to the constructor.
     */
    public static ScreenshotTipDialog create(Context context){
        return new ScreenshotTipDialog(context);
    }
}
