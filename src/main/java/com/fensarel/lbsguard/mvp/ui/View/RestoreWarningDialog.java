/*
 * A confirm dialog from layout e1 that reuses ConfirmDialog.ConfirmListener. Cancel closes it, and
 * yes notifies the listener and then closes it.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;

import per.goweii.anylayer.DialogLayer;

public class RestoreWarningDialog extends DialogLayer {

    ConfirmDialog.ConfirmListener listener;

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    public RestoreWarningDialog(Context context) {
        super(context);
        contentView(R.layout.e1);
    }

    public RestoreWarningDialog(Context context, String title, String tips) {
        super(context);
        // This constructor inflates the layout itself so that the title and tips texts can be set
        // before the view is handed to contentView.
        View v = View.inflate(context, R.layout.e1, null);
        ((TextView) v.findViewById(R.id.eq)).setText(title);
        ((TextView) v.findViewById(R.id.z6)).setText(tips);
        contentView(v);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView(R.id.np).setOnClickListener(this::onCancelClicked);
        // The view whose text is set to tips in the three-argument constructor is the same one
        // that acts as the yes button.
        getView(R.id.z6).setOnClickListener(this::onYesClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onYesClicked(View v) {
        listener.onClickYes();
        dismiss();
    }
}
