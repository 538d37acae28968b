/*
 * Fills AppointSelectAppActivity's list, search box and search button fields from the layout and
 * clears them on unbind. Each lookup throws if its view is missing or has the wrong type. After
 * one unbind the target is null, and a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class AppointSelectAppActivity_ViewBinding implements Unbinder {
  private AppointSelectAppActivity target;

  public AppointSelectAppActivity_ViewBinding(AppointSelectAppActivity target, View source) {
    this.target = target;

    target.app_list_rv = Utils.findRequiredViewAsType(source, R.id.bo, "field 'app_list_rv'", RecyclerView.class);
    target.search_input = Utils.findRequiredViewAsType(source, R.id.rz, "field 'search_input'", EditText.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.s3, "field 'search_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointSelectAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list_rv = null;
    target.search_input = null;
    target.search_text = null;
  }
}
