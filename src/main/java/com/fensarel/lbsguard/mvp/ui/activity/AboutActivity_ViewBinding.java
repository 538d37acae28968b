/*
 * Looks up AboutActivity's five row views by id in the source view, assigns them to the activity's
 * fields, and clears them again on unbind. findRequiredViewAsType throws when a view is missing or
 * has the wrong type; the quoted field name identifies the field in that error.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mine_logout = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mine_logout'", 
                RelativeLayout.class);
        target.layoutAgreement = Utils.findRequiredViewAsType(source, R.id.sq, "field 'layoutAgreement'", 
                RelativeLayout.class);
        target.layoutPrivacy = Utils.findRequiredViewAsType(source, R.id.ss, "field 'layoutPrivacy'", 
                RelativeLayout.class);
        target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.sp, "field 'layoutDelete'", 
                RelativeLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.y4, "field 'version'", 
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call fails here
        // instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mine_logout = null;
        target.layoutAgreement = null;
        target.layoutPrivacy = null;
        target.layoutDelete = null;
        target.version = null;
    }
}
