/*
 * Looks up the four tab labels of the main screen in the given root view and stores them in the
 * activity's fields, where onClick and the tab styling methods use them; unbind drops those
 * references again.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    target.main_tab_main = Utils.findRequiredViewAsType(source, R.id.lh, "field 'main_tab_main'", TextView.class);
    target.main_tab_appoint = Utils.findRequiredViewAsType(source, R.id.lf, "field 'main_tab_appoint'", TextView.class);
    target.main_tab_info = Utils.findRequiredViewAsType(source, R.id.lg, "field 'main_tab_info'", TextView.class);
    target.main_tab_mine = Utils.findRequiredViewAsType(source, R.id.li, "field 'main_tab_mine'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_tab_main = null;
    target.main_tab_appoint = null;
    target.main_tab_info = null;
    target.main_tab_mine = null;
  }
}
