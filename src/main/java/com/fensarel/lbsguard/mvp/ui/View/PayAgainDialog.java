/*
 * Asks a yes or no question in a dialog from layout dp, reporting a yes to the PayListener and
 * closing on either answer.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.fensarel.lbsguard.R;

import per.goweii.anylayer.DialogLayer;

public class PayAgainDialog extends DialogLayer {

    public PayListener listener;

    public PayAgainDialog(Context context) {
        super(context);
        contentView(R.layout.dp);
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Plain click listeners are set here with no throttling.
        getView(R.id.df).setOnClickListener(this::onCancelClicked);
        getView(R.id.or).setOnClickListener(this::onYesClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onYesClicked(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        listener.clickYes();
        dismiss();
    }

    public interface PayListener {
        public void clickYes();
    }
}
