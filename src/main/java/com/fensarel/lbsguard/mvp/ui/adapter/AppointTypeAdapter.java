/*
 * Shows appointment types as a list of tabs and highlights the selected one. The constructor marks
 * the first item selected, and bindView styles each row from its select flag. A click reports the
 * position to OnItemSelectListener, then moves the select flag to the clicked item and redraws
 * every row.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AppointTypeBean;

import java.util.List;

public class AppointTypeAdapter extends BaseQuickAdapter {
    //选择点的监听
    private OnItemSelectListener listener;
    public AppointTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);

        //设置默认选择点为第一个
        ((AppointTypeBean)mData.get(0)).setSelect(true);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (AppointTypeBean) item);
    }

    protected void  bindView(BaseViewHolder holder, AppointTypeBean appointTypeBean) {
        View line = holder.getView(R.id.uf);
        View triangle = holder.getView(R.id.d4);
        TextView appointName = holder.getView(R.id.c7);

        appointName.setText(appointTypeBean.getAppointName());

        // Only the final row hides the `line` view, for example position 4 of five items, so no
        // separator is drawn after the last tab.
        if (holder.getLayoutPosition() == mData.size() - 1 ) {
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        if (appointTypeBean.isSelect()) {
            triangle.setVisibility(View.VISIBLE);
            appointName.setTextSize(14f);
            appointName.setTextColor(Color.parseColor("#00A379"));
        }else {
            triangle.setVisibility(View.GONE);
            appointName.setTextSize(12f);
            appointName.setTextColor(Color.parseColor("#666666"));
        }


        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    private void onItemClicked(BaseViewHolder holder, View view) {
        // The listener is called before the flags change and without a null check, so setListener
        // must be called before the first click.
        listener.onClick(holder.getLayoutPosition());

        // With three items and position 1 clicked, the loop leaves the flags false, true, false.
        // notifyDataSetChanged then rebinds all rows so the old highlight disappears.
        for (int i = 0; i < mData.size(); i++) {
            if (i != holder.getLayoutPosition()) {
                ((AppointTypeBean)mData.get(i)).setSelect(false);
            }else {
                ((AppointTypeBean)mData.get(i)).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onClick(int position);
    }
}
