/*
 * Butter Knife binding that assigns WelcomeActivity's viewPager from the layout and nulls it on
 * unbind; tabLayout is looked up by the activity itself.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;
import com.app.lib.widget.CustomViewPager;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a CustomViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.yz, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
