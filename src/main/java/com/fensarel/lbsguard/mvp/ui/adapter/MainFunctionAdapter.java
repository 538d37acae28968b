/*
 * Shows a grid of feature entries, each with an icon and a name, and gates them behind an unlock.
 * A tap on an item whose click flag is set opens the item's activity if the stored VIP flag is
 * true or the stored config has audit mode 1, passing the item's friend bean. Otherwise it shows
 * an UnlockDialog whose action opens the recharge screen. Items whose click flag is false ignore
 * taps.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.View.UnlockDialog;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;

public class MainFunctionAdapter extends BaseQuickAdapter {


    public MainFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (MainFunctionBean) item);
    }


    protected void  bindView(BaseViewHolder holder, MainFunctionBean item) {
        ImageView function = holder.getView(R.id.i1);
        TextView function_name = holder.getView(R.id.i2);

        function.setImageResource(item.getIconRid());
        function_name.setText(item.getFunName());

        holder.itemView.setOnClickListener(view -> onFunctionClicked(item, view));

    }

    private void onFunctionClicked(MainFunctionBean item, View view) {
        // Both stored values are read at tap time, so a change made after binding takes effect
        // without rebinding the list.
        boolean isUnlock = SharedPrefUtils.getBoolean(mContext, "sp_key_user_is_vip");
        if (item.getClick()) {
            ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
            //vip用户｜正在审核
            if (isUnlock || (configBean != null && configBean.getAuditMode() == 1 )) {
                Intent intent = new Intent(mContext, item.getActivityClass());
                // The opened activity receives the bean under the key "FRIEND_BEAN".
                intent.putExtra("FRIEND_BEAN", item.getFriendBean());
                //把参数传递过去
                mContext.startActivity(intent);
            }else {
                UnlockDialog dialogUnLock = UnlockDialog.create(mContext);
                dialogUnLock.setListener(() -> navigateToRecharge());
                dialogUnLock.show();
            }


        }
    }
    /**
     * 引导用户去充值
     */
    private void navigateToRecharge() {
        Intent intent = new Intent(mContext, RechargeNewActivity.class);
        mContext.startActivity(intent);
    }
}
