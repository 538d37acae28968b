/*
 * Shows a message dialog and reports the user's choice through an IntCallback, along with a type
 * code and an hour/minute pair fixed at construction. The constructor sets the layout and posts
 * the text update to a Handler, so the text view is looked up only after the content view has been
 * set. onShow wires the cancel and confirm buttons to their handlers with two-second throttling.
 * setListener must have been called before either button can fire.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.utils.IntCallback;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class ConfirmDialogLayer extends DialogLayer {

    public Context context;
    private int hour = 0;
    private int minute = 0;
    private int type = 0;
    private boolean allowSkip ;
    private IntCallback listener = null;

    public ConfirmDialogLayer(Context context, int type, boolean allowSkip, final String text, int hour, int minute) {
        super(context);
        this.context = context;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.allowSkip = allowSkip;
        contentView(R.layout.cq);
        // The Handler uses the constructing thread's Looper, so getView runs on a later turn of
        // that loop. Any failure at that point is only printed, and the dialog keeps its default
        // text.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ((TextView) getView(R.id.y2)).setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static factory that passes every argument unchanged to the constructor.
     */
    public static ConfirmDialogLayer create(Context context,int type, boolean allowSkip, String text, int hour, int minute) {
        return new ConfirmDialogLayer(context,type,allowSkip,text,hour,minute);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each onShow call adds fresh click subscriptions. throttleFirst keeps the first tap and
        // drops any further taps in the next two seconds, so a double tap cannot report twice.
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.np)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onCancel(event);
        });
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.z6)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onConfirm(event);
        });
    }

    /**
     * Cancelling reports only the type, and only when allowSkip is false; with allowSkip true the
     * listener is not called.
     */
    private void onCancel(kotlin.Unit event) throws Throwable {
        // The dialog is dismissed before the listener runs, so the callback sees the layer already
        // closing.
        dismiss(true);
        if(!allowSkip){
            listener.onSelected(type);
        }
    }

    /**
     * Confirm always reports type, hour and minute before dismissing, so setListener must be called
     * before the user can tap.
     */
    private void onConfirm(kotlin.Unit event) throws Throwable {
        listener.onDateSelected(type,hour,minute);
        dismiss();
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
