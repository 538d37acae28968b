/*
 * Binds device notices to rows, showing each notice's creation time and its content text.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.DeviceNoticeBean;

public class DeviceNoticeAdapter extends BaseQuickAdapter {


    /**
     * Passes 0 as the layout id to the base class. Because the constructor is protected, only this
     * package or a subclass can create the adapter.
     */
    protected DeviceNoticeAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (DeviceNoticeBean) item);
    }

    protected void bindView(BaseViewHolder holder, DeviceNoticeBean item) {
        TextView timeView = holder.getView(R.id.wb);
        TextView contentView = holder.getView(R.id.eq);
        timeView.setText(item.getCreateTime());
        contentView.setText(item.getContent());
    }
}
