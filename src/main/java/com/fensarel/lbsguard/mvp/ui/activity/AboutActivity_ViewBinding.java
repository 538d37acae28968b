package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fensarel.lbsguard.R;

/**
 * Fills the five row fields from the inflated layout by view id.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mine_logout = butterknife.a.a_2.a(source, R.id.mv, "field 'mine_logout'", 
                RelativeLayout.class);
        target.layoutAgreement = butterknife.a.a_2.a(source, R.id.sq, "field 'layoutAgreement'", 
                RelativeLayout.class);
        target.layoutPrivacy = butterknife.a.a_2.a(source, R.id.ss, "field 'layoutPrivacy'", 
                RelativeLayout.class);
        target.layoutDelete = butterknife.a.a_2.a(source, R.id.sp, "field 'layoutDelete'", 
                RelativeLayout.class);
        target.version = butterknife.a.a_2.a(source, R.id.y4, "field 'version'", 
                RelativeLayout.class);
    }

    /**
     * Clears the row fields; calling this twice throws because the target is nulled on the first
     * call.
     */
    @Override
    public void a() {
        AboutActivity target = this.target;
        // Guards against a second unbind after the target was released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mine_logout = null;
        target.layoutAgreement = null;
        target.layoutPrivacy = null;
        target.layoutDelete = null;
        target.version = null;
    }
}
