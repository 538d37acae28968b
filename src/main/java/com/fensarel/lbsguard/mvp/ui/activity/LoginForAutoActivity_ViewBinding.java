/*
 * Binds LoginForAutoActivity's single placeholder layout from an inflated view into its field, and
 * nulls that field again in unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class LoginForAutoActivity_ViewBinding implements Unbinder {
    private LoginForAutoActivity target;

    public LoginForAutoActivity_ViewBinding(LoginForAutoActivity loginForAutoActivity, View view) {
        this.target = loginForAutoActivity;
        loginForAutoActivity.shanyan_demo_defult = Utils.findRequiredViewAsType(view, R.id.st, "field 'shanyan_demo_defult'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LoginForAutoActivity loginForAutoActivity = this.target;
        if (loginForAutoActivity == null) {
            // A second unbind ends here, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        loginForAutoActivity.shanyan_demo_defult = null;
    }
}
