/*
 * Binds the seven views LimitUseActivity uses from an inflated layout into the activity's fields,
 * and clears them again. The constructor looks up each view by id under the given root view and
 * casts it to the field's type. unbind, allowed once, nulls the same fields so the activity no
 * longer references them.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class LimitUseActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and kept until the first unbind. Null afterwards marks the binding as
     * already cleared.
     */
    private LimitUseActivity target;

    public LimitUseActivity_ViewBinding(LimitUseActivity limitUseActivity, View view) {
        this.target = limitUseActivity;
        // findRequiredViewAsType throws if the id is missing under view or the view has another
        // type, so a layout lacking any of these views fails here, not later on a null field.
        limitUseActivity.time_out_rv = Utils.findRequiredViewAsType(view, R.id.w8, "field 'time_out_rv'", RecyclerView.class);
        limitUseActivity.empty_picture = Utils.findRequiredViewAsType(view, R.id.gi, "field 'empty_picture'", ImageView.class);
        limitUseActivity.empty_tip = Utils.findRequiredViewAsType(view, R.id.gj, "field 'empty_tip'", TextView.class);
        limitUseActivity.total_btn = Utils.findRequiredViewAsType(view, R.id.wz, "field 'total_btn'", CheckBox.class);
        limitUseActivity.reset_total = Utils.findRequiredViewAsType(view, R.id.qh, "field 'reset_total'", TextView.class);
        limitUseActivity.show_total = Utils.findRequiredViewAsType(view, R.id.x1, "field 'show_total'", TextView.class);
        limitUseActivity.action_bar = Utils.findRequiredViewAsType(view, com.fensarel.lbsguard.R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LimitUseActivity limitUseActivity = this.target;
        if (limitUseActivity == null) {
            // Reached on a second unbind, because the first call set target to null before
            // clearing the fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        limitUseActivity.time_out_rv = null;
        limitUseActivity.empty_picture = null;
        limitUseActivity.empty_tip = null;
        limitUseActivity.total_btn = null;
        limitUseActivity.reset_total = null;
        limitUseActivity.show_total = null;
        limitUseActivity.action_bar = null;
    }
}
