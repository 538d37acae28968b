/*
 * Binds and releases ContactPhoneActivity's RecyclerView for ButterKnife: the constructor looks it
 * up by id and type, and unbind clears it.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class ContactPhoneActivity_ViewBinding implements Unbinder {
  private ContactPhoneActivity target;

  public ContactPhoneActivity_ViewBinding(ContactPhoneActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qc, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactPhoneActivity target = this.target;
    // unbind works once, because the first call nulls target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
