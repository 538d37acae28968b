/*
 * Connects the eleven MineFragment fields to views in its layout and clears them in unbind. Both
 * methods write those fields directly, so the fields must stay non-private and in this package.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null after unbind.
     */
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // A required lookup fails here if the view is absent or of another type, rather than later
        // at first use.
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.mu, "field 'layoutShare'", RelativeLayout.class);
        target.layoutCourse = Utils.findRequiredViewAsType(source, R.id.mr, "field 'layoutCourse'", RelativeLayout.class);
        target.layoutContactUs = Utils.findRequiredViewAsType(source, R.id.mq, "field 'layoutContactUs'", RelativeLayout.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.mw, "field 'phoneTextView'", TextView.class);
        target.mine_id = Utils.findRequiredViewAsType(source, R.id.mo, "field 'mine_id'", TextView.class);
        target.vip_icon = Utils.findRequiredViewAsType(source, R.id.yb, "field 'vip_icon'", ImageView.class);
        target.mine_layout_notify = Utils.findRequiredViewAsType(source, R.id.mt, "field 'mine_layout_notify'", RelativeLayout.class);
        target.mine_layout_device_list = Utils.findRequiredViewAsType(source, R.id.ms, "field 'mine_layout_device_list'", RelativeLayout.class);
        target.mine_layout_about = Utils.findRequiredViewAsType(source, R.id.mp, "field 'mine_layout_about'", RelativeLayout.class);
        // Plain findRequiredView, because the field is typed View and needs no cast.
        target.mine_head_vip_view = Utils.findRequiredView(source, R.id.mn, "field 'mine_head_vip_view'");
        target.mine_date = Utils.findRequiredViewAsType(source, R.id.mi, "field 'mine_date'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the released views.
        target.layoutShare = null;
        target.layoutCourse = null;
        target.layoutContactUs = null;
        target.phoneTextView = null;
        target.mine_id = null;
        target.vip_icon = null;
        target.mine_layout_notify = null;
        target.mine_layout_device_list = null;
        target.mine_layout_about = null;
        target.mine_head_vip_view = null;
        target.mine_date = null;
    }
}
