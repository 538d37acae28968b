package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;

import com.fensarel.lbsguard.R;
import com.b.a.b.RxView;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class OfflineDialog extends DialogLayer {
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

    public OfflineDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.dn);
    }

    /**
     * A factory that is equivalent to the constructor.
     */
    public static OfflineDialog create(Context context){
        return new OfflineDialog(context);
    }

}
