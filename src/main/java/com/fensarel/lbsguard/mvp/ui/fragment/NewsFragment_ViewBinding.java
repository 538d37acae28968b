/*
 * Looks up the fragment's three views in the inflated layout by id and type and assigns them to
 * its fields. Each lookup is required, so the binding fails if a view is missing. Unbind clears
 * the same fields.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.empty_tip = Utils.findRequiredViewAsType(source, R.id.gj, "field 'empty_tip'", TextView.class);
        target.empty_picture = Utils.findRequiredViewAsType(source, R.id.gi, "field 'empty_picture'", ImageView.class);
        target.news_rv = Utils.findRequiredViewAsType(source, R.id.nl, "field 'news_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // Target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views.
        target.empty_tip = null;
        target.empty_picture = null;
        target.news_rv = null;
    }
}
