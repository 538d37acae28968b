/*
 * Wires LimitPhoneUseTimeActivity's four view fields to their views in source by id, failing if a
 * required view is missing or has the wrong type. unbind nulls those fields again and can run only
 * once.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class LimitPhoneUseTimeActivity_ViewBinding implements Unbinder {
  private LimitPhoneUseTimeActivity target;

  public LimitPhoneUseTimeActivity_ViewBinding(LimitPhoneUseTimeActivity target, View source) {
    this.target = target;

    target.limit_btn = Utils.findRequiredViewAsType(source, R.id.kb, "field 'limit_btn'", ImageView.class);
    target.countdown_text = Utils.findRequiredViewAsType(source, R.id.ey, "field 'countdown_text'", TextView.class);
    target.time_view = Utils.findRequiredViewAsType(source, R.id.wc, "field 'time_view'", RelativeLayout.class);
    target.countdown_view = Utils.findRequiredView(source, R.id.ez, "field 'countdown_view'");
  }

  @Override
  public void unbind() {
    LimitPhoneUseTimeActivity target = this.target;
    // The first unbind clears target, so a second call throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limit_btn = null;
    target.countdown_text = null;
    target.time_view = null;
    target.countdown_view = null;
  }
}
