/*
 * Binds the view fields of MakeAppointActivity to views found under a source view, and clears them
 * again. The constructor looks up each id and stores the view in the matching field; unbind nulls
 * the same fields, so the activity stops referencing its views.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.angmarch.views.NiceSpinner;

public class MakeAppointActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private MakeAppointActivity target;

  public MakeAppointActivity_ViewBinding(MakeAppointActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent or its view
    // has another type, so binding stops at the first such view.
    target.appoint_device_name = Utils.findRequiredViewAsType(source, R.id.bz, "field 'appoint_device_name'", TextView.class);
    target.appoint_spinner = Utils.findRequiredViewAsType(source, R.id.c2, "field 'appoint_spinner'", NiceSpinner.class);
    target.plan_spinner = Utils.findRequiredViewAsType(source, R.id.p8, "field 'plan_spinner'", NiceSpinner.class);
    target.select_app_text = Utils.findRequiredViewAsType(source, R.id.sa, "field 'select_app_text'", TextView.class);
    target.select_time_text = Utils.findRequiredViewAsType(source, R.id.sf, "field 'select_time_text'", TextView.class);
    target.appoint_input_content = Utils.findRequiredViewAsType(source, R.id.c1, "field 'appoint_input_content'", EditText.class);
    target.save_button = Utils.findRequiredViewAsType(source, R.id.r_, "field 'save_button'", ImageView.class);
    // These two are bound as plain View, so any view type with the id is accepted.
    target.select_app_view = Utils.findRequiredView(source, R.id.sb, "field 'select_app_view'");
    target.select_time_view = Utils.findRequiredView(source, R.id.sg, "field 'select_time_view'");
    target.select_app_icon = Utils.findRequiredViewAsType(source, R.id.s_, "field 'select_app_icon'", ImageView.class);
    target.show_choose_image = Utils.findRequiredViewAsType(source, R.id.tz, "field 'show_choose_image'", ImageView.class);
    target.add_file_icon = Utils.findRequiredViewAsType(source, R.id.aj, "field 'add_file_icon'", ImageView.class);
    target.input_notice_text = Utils.findRequiredViewAsType(source, R.id.ji, "field 'input_notice_text'", TextView.class);
    target.plan_time = Utils.findRequiredViewAsType(source, R.id.p_, "field 'plan_time'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.dd, "field 'calendar'", MaterialCalendarView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.uw, "field 'start_time'", RelativeLayout.class);
    target.plan_kind = Utils.findRequiredViewAsType(source, R.id.p7, "field 'plan_kind'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.ku, "field 'loading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MakeAppointActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added to one list must also be
    // added to the other.
    target.appoint_device_name = null;
    target.appoint_spinner = null;
    target.plan_spinner = null;
    target.select_app_text = null;
    target.select_time_text = null;
    target.appoint_input_content = null;
    target.save_button = null;
    target.select_app_view = null;
    target.select_time_view = null;
    target.select_app_icon = null;
    target.show_choose_image = null;
    target.add_file_icon = null;
    target.input_notice_text = null;
    target.plan_time = null;
    target.calendar = null;
    target.start_time = null;
    target.plan_kind = null;
    target.loading = null;
  }
}
