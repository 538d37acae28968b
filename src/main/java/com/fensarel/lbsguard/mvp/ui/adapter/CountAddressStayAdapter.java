/*
 * Draws a vertical timeline of places and the time spent at each, one row per AddressStayBean.
 * Each row's TimeAxisView is told whether it is the first or last point, so the axis can end
 * there. Text sizes, colors and point style follow the item's check flag. Tapping a row checks it,
 * unchecks every other item and redraws the whole list.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.caveman.timeaxis.weight.TimeAxisView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AddressStayBean;

public class CountAddressStayAdapter extends BaseQuickAdapter {

    public CountAddressStayAdapter() {
        super(R.layout.bh);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper , (AddressStayBean) item);
    }

    protected void bindView(BaseViewHolder holder, AddressStayBean item) {
        TextView time = holder.getView(R.id.wb);
        TextView address = holder.getView(R.id.b4);
        TextView stay = holder.getView(R.id.v1);
        TimeAxisView axisView = holder.getView(R.id.vk);

        time.setText(item.getTime());
        address.setText(item.getAddress());
        stay.setText(item.getStayTime());

        axisView.setLineColor(R.color.bk);
        // Position 0 is tested before the last position. A single-item list, where position 0
        // equals size - 1, is therefore drawn with isFirst true and isLast false.
        if (holder.getLayoutPosition() == 0) {
            axisView.setIsFirst(true);
            axisView.setIsLast(false);
        }else if (holder.getLayoutPosition() == mData.size() - 1) {
            axisView.setIsFirst(false);
            axisView.setIsLast(true);
        }else {
            axisView.setIsFirst(false);
            axisView.setIsLast(false);
        }
        axisView.setPointRadius(10f);

        // Checked rows use larger text (13, 12 and 10 sp) and circle shape 0. Unchecked rows use
        // 10, 9 and 8 sp and shape 1.
        if (item.getCheck()) {
            time.setTextColor(Color.parseColor("#333333"));
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            address.setTextColor(Color.parseColor("#333333"));
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            stay.setTextColor(Color.parseColor("#333333"));
            stay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

            axisView.setCircleShape(0);

            axisView.setPointColor(R.color.bm);
        }else {
            time.setTextColor(Color.parseColor("#999999"));
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            address.setTextColor(Color.parseColor("#999999"));
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            stay.setTextColor(Color.parseColor("#999999"));
            stay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);

            axisView.setCircleShape(1);

            axisView.setPointColor(R.color.bl);
        }

        holder.itemView.setOnClickListener(view -> onItemChecked(item, holder, view));
    }

    private void onItemChecked(AddressStayBean item, BaseViewHolder holder, View v) {
        // The clicked item is set directly, and the loop skips its layout position. With items A,
        // B and C and B tapped, B ends checked and A and C unchecked.
        item.setCheck(true);
        for (int i = 0; i < mData.size(); i++) {
            if (i != holder.getLayoutPosition()) {
                ((AddressStayBean)mData.get(i)).setCheck(false);
            }
        }
        // Every row is rebound because the previously checked row, wherever it is in the list,
        // must be restyled as well.
        notifyDataSetChanged();
    }
}
