/*
 * Connects each view field of AllInformationActivity to its view in the inflated layout and clears
 * the fields again on unbind. The constructor looks up every id under source and casts it to the
 * field's type; unbind nulls the same fields and may run only once.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;
import com.haibin.calendarview.CalendarView;
import com.haozhang.lib.SlantedTextView;

public class AllInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null here means the bindings are
   * already cleared.
   */
  private AllInformationActivity target;

  public AllInformationActivity_ViewBinding(AllInformationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, naming the quoted
    // field in the message, so the layout and field types must agree.
    target.appoint_image = Utils.findRequiredViewAsType(source, R.id.c0, "field 'appoint_image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.c8, "field 'name'", TextView.class);
    target.appoint_type = Utils.findRequiredViewAsType(source, R.id.c7, "field 'appoint_type'", TextView.class);
    target.appoint_state = Utils.findRequiredViewAsType(source, R.id.c3, "field 'appoint_state'", SlantedTextView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.bp, "field 'app_name'", TextView.class);
    target.appoint_time = Utils.findRequiredViewAsType(source, R.id.c4, "field 'appoint_time'", TextView.class);
    target.file_attachment = Utils.findRequiredViewAsType(source, R.id.h8, "field 'file_attachment'", ImageView.class);
    target.appoint_content = Utils.findRequiredViewAsType(source, R.id.bw, "field 'appoint_content'", TextView.class);
    target.appoint_create_time = Utils.findRequiredViewAsType(source, R.id.bx, "field 'appoint_create_time'", TextView.class);
    target.check_days = Utils.findRequiredViewAsType(source, R.id.dr, "field 'check_days'", LinearLayout.class);
    target.month_title = Utils.findRequiredViewAsType(source, R.id.n7, "field 'month_title'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.dd, "field 'calendarView'", CalendarView.class);
    target.total_days = Utils.findRequiredViewAsType(source, R.id.x0, "field 'total_days'", TextView.class);
    target.receive_total = Utils.findRequiredViewAsType(source, R.id.q4, "field 'receive_total'", TextView.class);
    target.info_rv = Utils.findRequiredViewAsType(source, R.id.jg, "field 'info_rv'", RecyclerView.class);
    target.left_triangle = Utils.findRequiredViewAsType(source, R.id.k9, "field 'left_triangle'", Button.class);
    target.right_triangle = Utils.findRequiredViewAsType(source, R.id.qw, "field 'right_triangle'", Button.class);
    target.appoint_delete_text = Utils.findRequiredViewAsType(source, R.id.by, "field 'appoint_delete_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AllInformationActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binder no longer holds the activity.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity keeps no view references after
    // unbinding.
    target.appoint_image = null;
    target.name = null;
    target.appoint_type = null;
    target.appoint_state = null;
    target.app_name = null;
    target.appoint_time = null;
    target.file_attachment = null;
    target.appoint_content = null;
    target.appoint_create_time = null;
    target.check_days = null;
    target.month_title = null;
    target.calendarView = null;
    target.total_days = null;
    target.receive_total = null;
    target.info_rv = null;
    target.left_triangle = null;
    target.right_triangle = null;
    target.appoint_delete_text = null;
  }
}
