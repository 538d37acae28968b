package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.widget.ImageView;

import com.fensarel.lbsguard.R;
import com.b.a.b.RxView;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class LocationDetailDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        // The close icon is throttled over 3 seconds, while the other dialogs use 2.
        RxView.a((ImageView) getView(R.id.e7)).b(3, TimeUnit.SECONDS).a(it -> onCloseClicked(it));
    }

    public LocationDetailDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.cv);
    }

    private void onCloseClicked(Object o) throws Throwable {
        dismiss(true);
    }

}
