/*
 * Binds messages to rows showing a title, formatted time, content and a red point. The red point
 * is registered as a child view, so its clicks go to the base adapter's item-child click listener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.MessageBean;

import java.text.SimpleDateFormat;

public class NewsAdapter extends BaseQuickAdapter {

    private Context context;
    public NewsAdapter(Context context) {
        super(R.layout.d6);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (MessageBean) item);
    }

    protected void bindView(BaseViewHolder holder, MessageBean item) {
        TextView messageTitle = holder.getView(com.fensarel.lbsguard.R.id.title);
        TextView messageTime = holder.getView(com.fensarel.lbsguard.R.id.time);
        TextView messageContent = holder.getView(com.fensarel.lbsguard.R.id.content);
        RelativeLayout redPoint = holder.getView(R.id.i4);

        messageTitle.setText(item.getMessageTitile());
        // A new formatter is made on each bind. SimpleDateFormat.format accepts either a Date or a
        // Number of milliseconds.
        messageTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getCreateTime()));
        messageContent.setText(item.getMessageContent());
        // Message types above 2 show the red point and all others hide it. Setting both states
        // also resets a recycled row.
        if (item.getMessageType() > 2) {
            redPoint.setVisibility(View.VISIBLE);
        }else {
            redPoint.setVisibility(View.GONE);
        }

        // Registering the id lets the host react to red point clicks through the base adapter's
        // child-click listener instead of a listener set here.
        holder.addOnClickListener(R.id.i4);
    }
}
