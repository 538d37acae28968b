/*
 * Butter Knife binding that fills WalkRecordActivity's recordRV from the inflated layout and
 * clears it again on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class WalkRecordActivity_ViewBinding implements Unbinder {
  private WalkRecordActivity target;

  public WalkRecordActivity_ViewBinding(WalkRecordActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view with this id is missing or is not a RecyclerView.
    target.recordRV = Utils.findRequiredViewAsType(source, R.id.yl, "field 'recordRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalkRecordActivity target = this.target;
    // A second unbind fails with this exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRV = null;
  }
}
