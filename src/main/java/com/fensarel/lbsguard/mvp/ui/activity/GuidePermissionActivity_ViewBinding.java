/*
 * Binds GuidePermissionActivity's two buttons, agree image and agree row by id for ButterKnife,
 * and clears them on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class GuidePermissionActivity_ViewBinding implements Unbinder {
  private GuidePermissionActivity target;

  public GuidePermissionActivity_ViewBinding(GuidePermissionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the layout
    // must keep these ids and types.
    target.buttonAgreement = Utils.findRequiredViewAsType(source, R.id.ic, "field 'buttonAgreement'", Button.class);
    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.id, "field 'buttonContinue'", Button.class);
    target.imageAgree = Utils.findRequiredViewAsType(source, R.id.ie, "field 'imageAgree'", ImageView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.i8, "field 'layoutAgree'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuidePermissionActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAgreement = null;
    target.buttonContinue = null;
    target.imageAgree = null;
    target.layoutAgree = null;
  }
}
