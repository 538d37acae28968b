/*
 * Shows a detail dialog from layout cv that is closed through one image view.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.widget.ImageView;

import com.fensarel.lbsguard.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class LocationDetailDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        // The close view uses a 3 second throttle window, longer than the 2 seconds used by the
        // other dialogs here.
        com.jakewharton.rxbinding4.view.RxView.clicks((ImageView) getView(R.id.e7)).throttleFirst(3, TimeUnit.SECONDS).subscribe(it -> onCloseClicked(it));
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
