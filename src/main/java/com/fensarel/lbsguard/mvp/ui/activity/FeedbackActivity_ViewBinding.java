/*
 * Looks up the five FeedbackActivity views that ButterKnife fills, and clears them again on
 * unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Each field is looked up by id and type. A missing or mistyped view throws here, before
   * initData uses it.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.problemTypeRv = Utils.findRequiredViewAsType(source, R.id.h5, "field 'problemTypeRv'", RecyclerView.class);
    target.problemContentEt = Utils.findRequiredViewAsType(source, R.id.h3, "field 'problemContentEt'", EditText.class);
    target.inputCountText = Utils.findRequiredViewAsType(source, R.id.h7, "field 'inputCountText'", TextView.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.h2, "field 'contactEt'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.h6, "field 'submitButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind works once. target is cleared before the fields, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.problemTypeRv = null;
    target.problemContentEt = null;
    target.inputCountText = null;
    target.contactEt = null;
    target.submitButton = null;
  }
}
