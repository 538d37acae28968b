/*
 * Binds the WebView and progress bar fields of ComplaintActivity and nulls them on unbind. Each
 * lookup throws if its view is missing or has the wrong type. The target is cleared on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.yn, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pl, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
