/*
 * A DialogLayer built only through create(). Its confirm button calls the UnlockListener and
 * closes the layer, and its cancel button only closes it. The listener is called without a null
 * check, so it must be set before confirm is pressed.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;

import com.fensarel.lbsguard.R;

import per.goweii.anylayer.DialogLayer;

public class UnlockDialog extends DialogLayer {
    public Context context;
    public static UnlockDialog create(Context context){
        return new UnlockDialog(context);
    }

    private UnlockListener listener;

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor is private, so create() is the only way to build this layer.
     */
    private UnlockDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.dx);
    }

    @Override
    public void onShow(){
        super.onShow();
        getView(R.id.z6).setOnClickListener(this::onUnlockClick);
        getView(R.id.np).setOnClickListener(this::onCancelClick);
    }


    private void onUnlockClick(View view) {
       listener.onUnlock();
       dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    public interface UnlockListener {
        void onUnlock();
    }
}
