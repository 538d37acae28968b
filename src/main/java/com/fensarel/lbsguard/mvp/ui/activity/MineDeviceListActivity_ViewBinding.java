/*
 * Wires three views of the device-list screen into the activity's fields: the constructor looks
 * each one up by id in the given root view and casts it, and unbind clears them so the activity
 * stops holding the views.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class MineDeviceListActivity_ViewBinding implements Unbinder {
    private MineDeviceListActivity target;

    public MineDeviceListActivity_ViewBinding(MineDeviceListActivity target, View source) {
        this.target = target;

        target.mine_device_rv = Utils.findRequiredViewAsType(source, R.id.mj, "field 'mine_device_rv'", RecyclerView.class);
        target.empty_picture = Utils.findRequiredViewAsType(source, R.id.gi, "field 'empty_picture'", ImageView.class);
        target.empty_tip = Utils.findRequiredViewAsType(source, R.id.gj, "field 'empty_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        MineDeviceListActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mine_device_rv = null;
        target.empty_picture = null;
        target.empty_tip = null;
    }
}
