/*
 * Connects thirty-one NewFriendListFragment fields to views found by id in its layout, and sets
 * the same thirty-one back to null in unbind. The constructor assigns the fields directly, so they
 * have to be non-private and in this package. Each class passed here, including the custom
 * RvGallery, MultistageProgress and SlantedTextView, has to be assignable to the declared type of
 * its field.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.view.MultistageProgress;
import com.fensarel.lbsguard.app.view.RvGallery;

public class NewFriendListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; cleared to null once unbind runs, and a repeated unbind checks for
     * that null.
     */
    private NewFriendListFragment target;

    public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
        // Stored first so unbind can reach the fragment later.
        this.target = target;

        // Lookups run in field order and stop at the first view that is missing or of the wrong
        // class, leaving the remaining fields unset.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.r5, "field 'rv_list'", RvGallery.class);
        target.use_app_count = Utils.findRequiredViewAsType(source, R.id.xv, "field 'use_app_count'", TextView.class);
        target.main_function_list_rv = Utils.findRequiredViewAsType(source, R.id.la, "field 'main_function_list_rv'", RecyclerView.class);
        target.recycler_application = Utils.findRequiredViewAsType(source, R.id.qd, "field 'recycler_application'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.nf, "field 'progress_bar'", MultistageProgress.class);
        target.goto_statistics = Utils.findRequiredViewAsType(source, R.id.i7, "field 'goto_statistics'", LinearLayout.class);
        // scroll_dot is bound as a plain View through findRequiredView, so only its presence is
        // checked, not its class.
        target.scroll_dot = Utils.findRequiredView(source, R.id.ro, "field 'scroll_dot'");
        target.mask_top = Utils.findRequiredViewAsType(source, R.id.m9, "field 'mask_top'", RelativeLayout.class);
        target.mask_manage = Utils.findRequiredViewAsType(source, R.id.m8, "field 'mask_manage'", RelativeLayout.class);
        target.mask_convention = Utils.findRequiredViewAsType(source, R.id.m6, "field 'mask_convention'", RelativeLayout.class);
        target.mask_footer = Utils.findRequiredViewAsType(source, R.id.m7, "field 'mask_footer'", RelativeLayout.class);
        target.yes_guardian_state_oral = Utils.findRequiredViewAsType(source, R.id.z8, "field 'yes_guardian_state_oral'", LinearLayout.class);
        target.application_manager = Utils.findRequiredViewAsType(source, R.id.bt, "field 'application_manager'", RelativeLayout.class);
        target.no_guardian_two_state_oral = Utils.findRequiredViewAsType(source, R.id.nt, "field 'no_guardian_two_state_oral'", RelativeLayout.class);
        target.add_convention = Utils.findRequiredViewAsType(source, R.id.ai, "field 'add_convention'", TextView.class);
        target.yes_guardian_state_count = Utils.findRequiredViewAsType(source, R.id.z7, "field 'yes_guardian_state_count'", LinearLayout.class);
        target.no_guardian_two_state_count = Utils.findRequiredViewAsType(source, R.id.ns, "field 'no_guardian_two_state_count'", RelativeLayout.class);
        target.count_dot = Utils.findRequiredViewAsType(source, R.id.ex, "field 'count_dot'", TextView.class);
        target.update_time_text = Utils.findRequiredViewAsType(source, R.id.xs, "field 'update_time_text'", TextView.class);
        target.app_count_time = Utils.findRequiredViewAsType(source, R.id.bm, "field 'app_count_time'", TextView.class);
        target.step_date = Utils.findRequiredViewAsType(source, R.id.v4, "field 'step_date'", TextView.class);
        target.step_count = Utils.findRequiredViewAsType(source, R.id.v2, "field 'step_count'", TextView.class);
        target.file_attachment = Utils.findRequiredViewAsType(source, R.id.h8, "field 'file_attachment'", ImageView.class);
        target.appoint_content = Utils.findRequiredViewAsType(source, R.id.bw, "field 'appoint_content'", TextView.class);
        target.appoint_create_time = Utils.findRequiredViewAsType(source, R.id.bx, "field 'appoint_create_time'", TextView.class);
        target.appoint_image = Utils.findRequiredViewAsType(source, R.id.c0, "field 'appoint_image'", ImageView.class);
        target.appoint_type = Utils.findRequiredViewAsType(source, R.id.c7, "field 'appoint_type'", TextView.class);
        // The class passed is what the lookup casts to, so it has to match the field's declared
        // type or a subtype of it.
        target.appoint_state = Utils.findRequiredViewAsType(source, R.id.c3, "field 'appoint_state'", SlantedTextView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.bs, "field 'app_name'", TextView.class);
        target.appoint_time = Utils.findRequiredViewAsType(source, R.id.c5, "field 'appoint_time'", TextView.class);
        target.app_name_time = Utils.findRequiredViewAsType(source, R.id.bq, "field 'app_name_time'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewFriendListFragment target = this.target;
        // Calling unbind twice throws IllegalStateException, since the first call leaves target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The null check above relies on this reference being cleared when a second call arrives.
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order, so no view of the
        // released layout stays reachable through the fragment.
        target.rv_list = null;
        target.use_app_count = null;
        target.main_function_list_rv = null;
        target.recycler_application = null;
        target.progress_bar = null;
        target.goto_statistics = null;
        target.scroll_dot = null;
        target.mask_top = null;
        target.mask_manage = null;
        target.mask_convention = null;
        target.mask_footer = null;
        target.yes_guardian_state_oral = null;
        target.application_manager = null;
        target.no_guardian_two_state_oral = null;
        target.add_convention = null;
        target.yes_guardian_state_count = null;
        target.no_guardian_two_state_count = null;
        target.count_dot = null;
        target.update_time_text = null;
        target.app_count_time = null;
        target.step_date = null;
        target.step_count = null;
        target.file_attachment = null;
        target.appoint_content = null;
        target.appoint_create_time = null;
        target.appoint_image = null;
        target.appoint_type = null;
        target.appoint_state = null;
        target.app_name = null;
        target.appoint_time = null;
        target.app_name_time = null;
    }
}
