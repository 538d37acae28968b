/*
 * Fills AppointListActivity's four view fields from the inflated layout and clears them again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields and the stored target, so the binding can be undone only once.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity_ViewBinding implements Unbinder {
  private AppointListActivity target;

  public AppointListActivity_ViewBinding(AppointListActivity target, View source) {
    this.target = target;

    target.appoint_type_list = Utils.findRequiredViewAsType(source, R.id.c6, "field 'appoint_type_list'", RecyclerView.class);
    target.rv_appoint = Utils.findRequiredViewAsType(source, R.id.r4, "field 'rv_appoint'", RecyclerView.class);
    target.create_appoint = Utils.findRequiredViewAsType(source, R.id.f0, "field 'create_appoint'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, com.fensarel.lbsguard.R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    AppointListActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appoint_type_list = null;
    target.rv_appoint = null;
    target.create_appoint = null;
    target.action_bar = null;
  }
}
