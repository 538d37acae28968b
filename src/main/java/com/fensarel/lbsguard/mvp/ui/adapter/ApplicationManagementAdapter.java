/*
 * Adapter that shows each ApplicationManagerBean as a row with its app name on a background colour
 * taken from a fixed palette by row position.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.ApplicationManagerBean;

public class ApplicationManagementAdapter extends BaseQuickAdapter<ApplicationManagerBean, BaseViewHolder> {
    /**
     * Ten colours, indexed by layout position modulo the array length; e.g. row 12 gets index 12 %
     * 10 = 2, "#ffe958".
     */
    private String[] colors = {"#ff5858","#ffa358","#ffe958","#60ff00","#00b4ff","#a14dff","#ffcceb","#62d0e4","#f4a460","#e0e0e0"};
    private Context context;
    public ApplicationManagementAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationManagerBean item) {
        bindItem(helper, item);
    }

    /**
     * The colour follows the row's position, not the item, so the same app can change colour after
     * the list changes.
     */
    protected void bindItem(final BaseViewHolder helper, final ApplicationManagerBean item) {
        View background = helper.getView(R.id.bl);
        TextView nameView = helper.getView(R.id.bp);
        // The colour is chosen by layout position; from the 11th row on the colours repeat.
        background.setBackgroundColor(Color.parseColor(colors[helper.getLayoutPosition() % colors.length]));
        nameView.setText(item.getAppName());
    }
}
