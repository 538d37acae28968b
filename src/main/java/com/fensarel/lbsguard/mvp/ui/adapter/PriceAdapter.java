/*
 * Binds RechargeNewBean price plans in a BaseQuickAdapter list. Each row shows an optional
 * discount tag, the plan name, a duration text, the price, a struck-through original price and a
 * background that marks whether the plan is selected. Taps on the row background are registered
 * through addOnClickListener. They therefore reach the adapter's item-child click listener rather
 * than a handler in this class.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.RechargeNewBean;

import java.util.ArrayList;

public class PriceAdapter extends BaseQuickAdapter {

    private Context context;
    private ArrayList<Integer> idList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be RechargeNewBean; anything else throws ClassCastException here.
        bindPrice(baseViewHolder, (RechargeNewBean) o);
    }

    public PriceAdapter(Context context) {
        super(R.layout.ev);
        this.context = context;
    }

    protected void bindPrice(BaseViewHolder helper, RechargeNewBean item) {

        TextView priceSale = helper.getView(R.id.hd);
        TextView priceName = helper.getView(R.id.yd);
        TextView priceDay = helper.getView(R.id.f8);
        TextView priceCost = helper.getView(R.id.ph);
        TextView priceRemark = helper.getView(R.id.oc);
        RelativeLayout priceBg = helper.getView(R.id.wy);

        // 折扣备注
        if (item.getDiscRemark() != null) {
            // Only null hides the tag. An empty string still shows a visible, empty view.
            priceSale.setVisibility(View.VISIBLE);
            priceSale.setText(item.getDiscRemark());
        } else {
            priceSale.setVisibility(View.GONE);
        }

        priceName.setText(item.getName());

        // 天数大于375天显示为终身畅享
        if (Integer.parseInt(item.getDays()) > 375) {
            // getDays is parsed as text, so a non-numeric value throws NumberFormatException. For
            // example, "365" gives the day-count sentence and "999" gives the lifetime sentence.
            priceDay.setText("终身畅享VIP功能");
        } else {
            priceDay.setText("畅享" + item.getDays() + "天支持VIP功能");
        }

        priceCost.setText(item.getSymbol() + item.getCost());

        // Joins the label, the symbol, a colon and the remark; for example, symbol ¥ and remark 30
        // give 原价 ¥:30.
        priceRemark.setText("原价 " + item.getSymbol() + ":" + item.getRemark());
        // The strike-through flag is added to the paint's other flags.
        priceRemark.getPaint().setFlags(priceRemark.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (item.isSelect()) {
            // Context.getDrawable(int) needs API level 21 or higher.
            priceBg.setBackground(context.getDrawable(R.drawable.l4));
        } else {
            priceBg.setBackground(context.getDrawable(R.drawable.l5));
        }

        helper.addOnClickListener(R.id.wy);
    }
}
