/*
 * A DialogLayer that shows the title and message passed to its constructor, with a confirm button
 * and an optional cancel button. The views are filled and the handlers bound in onShow. Confirm
 * calls the listener without a null check and then dismisses, so setListener must be called before
 * confirm can be pressed. Cancel only dismisses.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;

import per.goweii.anylayer.DialogLayer;

public class ConfirmDialog extends DialogLayer {
    String title;
    String message;
    boolean showCancel;

    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog(Context context, String title, String message, boolean showCancel) {
        super(context);
        this.title = title;
        this.message = message;
        this.showCancel = showCancel;
        contentView(R.layout.ey);

    }

    @Override
    public void onShow(){
        super.onShow();
        TextView titleText = getView(R.id.wo);
        TextView messageText = getView(R.id.eq);
        titleText.setText(title);
        messageText.setText(message);

        // When showCancel is false the cancel view is GONE, so it takes no space and cannot be
        // tapped, even though the next line still binds its handler.
        getView(R.id.np).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        getView(R.id.np).setOnClickListener(this::onCancelClick);

        getView(R.id.z6).setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        listener.onClickYes();
        dismiss();
    }

    public interface ConfirmListener {

        void onClickYes();
    }
}
