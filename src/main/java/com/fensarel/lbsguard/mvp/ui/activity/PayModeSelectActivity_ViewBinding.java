/*
 * Fills the seven view fields of PayModeSelectActivity from a root view by id and clears them
 * again on unbind. The constructor uses Utils.findRequiredViewAsType, which throws when a view is
 * missing or has another type; the field-name strings only label that error.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class PayModeSelectActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private PayModeSelectActivity target;

    public PayModeSelectActivity_ViewBinding(PayModeSelectActivity target, View view) {
        this.target = target;
        target.recharge_name = Utils.findRequiredViewAsType(view, R.id.q7, "field 'recharge_name'", TextView.class);
        target.cost_symbol = Utils.findRequiredViewAsType(view, R.id.ev, "field 'cost_symbol'", TextView.class);
        target.cost_text = Utils.findRequiredViewAsType(view, R.id.ew, "field 'cost_text'", TextView.class);
        target.pay_confirm_btn = Utils.findRequiredViewAsType(view, R.id.ou, "field 'pay_confirm_btn'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.ku, "field 'loading'", RelativeLayout.class);
        target.recharge_view = Utils.findRequiredViewAsType(view, R.id.q_, "field 'recharge_view'", LinearLayout.class);
        target.pay_mode = Utils.findRequiredViewAsType(view, R.id.ow, "field 'pay_mode'", RecyclerView.class);
    }

    
    @Override
    public void unbind() {
        PayModeSelectActivity target = this.target;
        // unbind may run only once; a second call throws here because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recharge_name = null;
        target.cost_symbol = null;
        target.cost_text = null;
        target.pay_confirm_btn = null;
        target.loading = null;
        target.recharge_view = null;
        target.pay_mode = null;
    }
}
