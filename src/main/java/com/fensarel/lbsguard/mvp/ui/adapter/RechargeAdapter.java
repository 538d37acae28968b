/*
 * Binds RechargeBean plans in a BaseQuickAdapter list: a discount tip, the name with its price, a
 * struck-through original price, and a selected or unselected style. Tapping a row's background
 * reports its adapter position through OnRechargeSelectListener. The adapter changes no selection
 * itself, so the bean's isSelect flag decides the look on the next bind.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;

public class RechargeAdapter extends BaseQuickAdapter {

    private OnRechargeSelectListener listener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be RechargeBean; anything else throws ClassCastException here.
        bindRecharge(baseViewHolder, (RechargeBean) o);
    }

    /**
     * Being protected, this constructor can only be called from this package or a subclass. It
     * passes layout id 0 to the base class.
     */
    protected RechargeAdapter() {
        super(0);
    }

    protected void bindRecharge(BaseViewHolder helper, RechargeBean item) {

        LinearLayout priceBg = helper.getView(R.id.q6);
        TextView priceTip = helper.getView(R.id.gb);
        RelativeLayout priceSelect = helper.getView(R.id.q8);

        // 折扣备注
        priceTip.setText(item.getDrk());

        // 显示套餐名和价格
        TextView priceName = helper.getView(R.id.nn);
        // Joins the name, a space, the symbol and the cost; for example, 月卡, ¥ and 30 give 月卡 ¥30.
        priceName.setText(item.getNm() + " " + item.getSymb() + item.getCost());

        // 显示原价
        TextView originalPriceView = helper.getView(R.id.qx);
        originalPriceView.setText(item.getRk());
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both branches set the background and the marker's visibility, so a recycled row never
        // keeps the other state.
        if (item.isSelect()) {
            priceBg.setBackgroundResource(R.drawable.bx);
            priceSelect.setVisibility(View.VISIBLE);
        } else {
            priceBg.setBackgroundResource(R.drawable.bl);
            priceSelect.setVisibility(View.GONE);
        }

        // The holder is captured rather than a bound index, so the position is read at tap time
        // and follows rows that have moved.
        priceBg.setOnClickListener(v -> onRechargeClick(helper, v));
    }

    private void onRechargeClick(BaseViewHolder helper, View view) {
        // Called without a null check, so setListener must have been called before a row is tapped.
        listener.onPositionSelected(helper.getAdapterPosition());
    }

    public void setListener(OnRechargeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRechargeSelectListener {
        void onPositionSelected(int position);
    }

}
