/*
 * A platform Dialog built from layout ds whose one view closes it.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fensarel.lbsguard.R;

public class PermissionAlertDialog extends Dialog {

    public PermissionAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.ds);
        // The listener is set right after setContentView, since findViewById needs the inflated
        // layout.
        findViewById(R.id.ef).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
