/*
 * A Dialog base whose show() returns without showing when its context is an Activity that is
 * finishing, and which catches any exception thrown while showing, so callers never see that
 * failure. Subclasses that override show() keep this behavior only by calling super.show().
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.app.Dialog;

import com.fensarel.lbsguard.app.net.ValueUtils;

public class SafeDialog extends Dialog {
    public SafeDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void show() {
        try {
            if (ValueUtils.isNotNull(getContext())) {
                if (getContext() instanceof Activity) {// Activity正在结束时直接返回
                    Activity activity = (Activity) getContext();
                    if (activity.isFinishing()) {
                        return;
                    }
                }
            }
            super.show();
        } catch (Exception e) {
        }
    }
}
