/*
 * Binds payment-channel rows (icon, label, check mark and divider) in a BaseQuickAdapter list and
 * forwards row taps to an OnPayChannelClickListener. convert hands each bean to bindPayChannel.
 * The check mark follows the bean's isSelect field, so moving it means changing that field and
 * rebinding.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.PayChannelNewBean;

/**
 * Binds PayChannelNewBean rows.
 */
public class PayModeAdapter extends BaseQuickAdapter<PayChannelNewBean, BaseViewHolder> {

    public OnPayChannelClickListener clickListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayChannelNewBean o) {
        bindPayChannel(baseViewHolder, o);
    }

    public PayModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindPayChannel(BaseViewHolder helper, PayChannelNewBean item) {

        ImageView typeIcon = helper.getView(R.id.ox);
        TextView typeLabel = helper.getView(R.id.oy);
        ImageView check = helper.getView(R.id.ds);
        View divider = helper.getView(R.id.jp);

        // 根据支付渠道设置图标和标签
        String paymentName = item.getPaymentName();
        // The icon and label are set only when paymentName exactly matches one of the two
        // literals. Any other name leaves both views as they were, and a null name makes the
        // switch throw NullPointerException.
        switch (paymentName) {
            case "微信":
                typeIcon.setImageResource(R.drawable.nb);
                typeLabel.setText("微信");
                break;
            case "支付宝":
                typeIcon.setImageResource(R.drawable.g4);
                typeLabel.setText("支付宝");
                break;
        }

        // 设置支付方式是否被选中的图标
        if (item.isSelect) {
            check.setImageResource(R.drawable.l3);
        } else {
            check.setImageResource(R.drawable.l2);
        }

        // 最后一条支付渠道不需要显示分隔线
        divider.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);

        // The click is routed through onPayChannelClick, which reads clickListener when tapped.
        // The listener can therefore be set after binding, but it must be non-null by the time of
        // a tap.
        helper.itemView.setOnClickListener(v -> onPayChannelClick(item, v));
    }

    private void onPayChannelClick(PayChannelNewBean newBean, View view) {
        clickListener.onClick(newBean);
    }

    public void setOnPayChannelClickListener(OnPayChannelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPayChannelClickListener {
        void onClick(PayChannelNewBean bean);
    }

}
