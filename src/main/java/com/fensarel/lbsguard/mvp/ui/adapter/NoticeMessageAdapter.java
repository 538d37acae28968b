/*
 * Binds notices to rows, showing each notice's start time and its content text.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.NoticeBean;

public class NoticeMessageAdapter extends BaseQuickAdapter {

    /**
     * Passes 0 as the layout id to the base class. Because the constructor is protected, only this
     * package or a subclass can create the adapter.
     */
    protected NoticeMessageAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (NoticeBean) item);
    }

    protected void bindView(BaseViewHolder holder, NoticeBean item) {
        TextView timeView = holder.getView(R.id.wb);
        TextView contentView = holder.getView(R.id.eq);
        timeView.setText(item.getStartTime());
        contentView.setText(item.getContent());

    }
}
