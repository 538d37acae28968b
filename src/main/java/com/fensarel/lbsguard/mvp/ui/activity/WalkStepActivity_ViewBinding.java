/*
 * Butter Knife binding for WalkStepActivity. The constructor looks up six views by id in the given
 * source view and assigns them to the activity's fields, and unbind nulls the same fields. Every
 * view is required, and the field names must match those declared in the activity.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class WalkStepActivity_ViewBinding implements Unbinder {
  private WalkStepActivity target;

  public WalkStepActivity_ViewBinding(WalkStepActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type, so a layout change that drops one of these ids fails at bind time.
    target.stepCount = Utils.findRequiredViewAsType(source, R.id.v2, "field 'stepCount'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.wp, "field 'today'", TextView.class);
    target.moreRecord = Utils.findRequiredViewAsType(source, R.id.n9, "field 'moreRecord'", ImageView.class);
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.v5, "field 'step_tv'", TextView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.gk, "field 'empty_tv'", TextView.class);
    target.go_to_record = Utils.findRequiredViewAsType(source, R.id.i5, "field 'go_to_record'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WalkStepActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the binding keeps no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCount = null;
    target.today = null;
    target.moreRecord = null;
    target.step_tv = null;
    target.empty_tv = null;
    target.go_to_record = null;
  }
}
