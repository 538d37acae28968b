/*
 * Wires the fragment's four bound fields to views in its inflated layout by id, writing them
 * directly, so those fields must stay non-private and in this package.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * Binds the views by id and clears them again in unbind.
 */
public class AppointListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which marks the bindings as cleared.
     */
    private AppointListFragment target;

    public AppointListFragment_ViewBinding(AppointListFragment target, View source) {
        this.target = target;

        // Each lookup requires the view with that id and casts it to the given class. The quoted
        // field name is used in the error when the view is missing or of another type.
        target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
        target.appoint_type_list = Utils.findRequiredViewAsType(source, com.fensarel.lbsguard.R.id.c6, "field 'appoint_type_list'", RecyclerView.class);
        target.rv_appoint = Utils.findRequiredViewAsType(source, com.fensarel.lbsguard.R.id.r4, "field 'rv_appoint'", RecyclerView.class);
        target.create_appoint = Utils.findRequiredViewAsType(source, com.fensarel.lbsguard.R.id.f0, "field 'create_appoint'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.action_bar = null;
        target.appoint_type_list = null;
        target.rv_appoint = null;
        target.create_appoint = null;
    }
}
