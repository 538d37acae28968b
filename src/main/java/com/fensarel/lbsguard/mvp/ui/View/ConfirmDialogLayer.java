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
    private int code = 0;
    private int count = 0;
    private int type = 0;
    private boolean notify ;
    private IntCallback listener = null;

    public ConfirmDialogLayer(Context context, int type, boolean notify, final String text, int code, int count) {
        super(context);
        this.context = context;
        this.code = code;
        this.count = count;
        this.type = type;
        this.notify = notify;
        contentView(R.layout.cq);
        // The text is set on a later main-loop pass rather than here, and a failure to find or
        // cast the view is only logged.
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

    public static ConfirmDialogLayer create(Context context,int type, boolean notify, String text, int code, int count) {
        ConfirmDialogLayer dialogLayer = new ConfirmDialogLayer(context,type,notify,text,code,count);
        return dialogLayer;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Both buttons ignore repeat taps within two seconds; the bindings are made on every show.
        com.b.a.b.a_2.a(getView(R.id.np)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onCancel(event);
        });
        com.b.a.b.a_2.a(getView(R.id.z6)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> {
            onConfirm(event);
        });
    }

    /**
     * Cancelling reports only the type, and only when notify is false; with notify true the
     * listener is not called.
     */
    private void onCancel(c.b_2 event) throws Throwable {
        dismiss(true);
        if(!notify){
            // Throws if setListener was never called.
            listener.onSelected(type);
        }
    }

    /**
     * Confirm always reports type, code and count before dismissing, so setListener must be called
     * before the user can tap.
     */
    private void onConfirm(c.b_2 event) throws Throwable {
        listener.onDateSelected(type,code,count);
        dismiss();
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
