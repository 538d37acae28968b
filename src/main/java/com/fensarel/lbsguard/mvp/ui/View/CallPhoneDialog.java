/*
 * Shows a dialog from layout bd offering to call a fixed phone number. Cancel closes it, and call
 * opens the system dialer with that number filled in. Both buttons accept at most one tap per 2
 * seconds.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class CallPhoneDialog extends DialogLayer {

    public Context context;

    @Override
    public void onShow() {
        super.onShow();
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.dj)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onCancelClicked(it));
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.de)).throttleFirst(2, TimeUnit.SECONDS).subscribe(it -> onCallClicked(it));
    }

    private void onCancelClicked(Object o) throws Throwable {
        dismiss(true);
    }

    private void onCallClicked(Object o) throws Throwable {
        // The dialog stays open after the dialer is started.
        dialPhone("15555555555");
    }

    public CallPhoneDialog(Context context) {
        super(context);
        this.context=context;
        contentView(R.layout.bd);
    }

    public void dialPhone(String phoneNumber){
        // ACTION_DIAL only opens the dialer with the tel: URI prefilled, so the user still places
        // the call and no call permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:"+phoneNumber));
        AppHelper.startActivity(phoneIntent);
    }

}
