/*
 * Connects the four view fields of AppManageActivity to their views by id and clears them on
 * unbind. Each lookup is required and typed, so a missing view or one of another class throws; a
 * second unbind throws because the target is already null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class AppManageActivity_ViewBinding implements Unbinder {
  private AppManageActivity target;

  public AppManageActivity_ViewBinding(AppManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qe, "field 'recyclerView'", RecyclerView.class);
    target.rl_rank = Utils.findRequiredViewAsType(source, R.id.j, "field 'rl_rank'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.s4, "field 'searchView'", SearchView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.s3, "field 'search_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AppManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same four fields the constructor set, after the target reference has been dropped.
    target.recyclerView = null;
    target.rl_rank = null;
    target.searchView = null;
    target.search_text = null;
  }
}
