/*
 * Binds UserEntity rows showing a selection marker, avatar, nickname, battery gauge and VIP tip,
 * plus either the battery or an offline badge. Each bind reads the viewer's VIP flag and user id
 * from SharedPrefUtils. The viewer's own row always shows the battery. Other rows show it only
 * when the viewer is VIP and the row's status is not 0, and show the offline badge otherwise. The
 * fill width and colours of the battery come from getBattery.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;

public class UserAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        // Items must be UserEntity; anything else throws ClassCastException here.
        bindUser(helper, (UserEntity) o);
    }

    public UserAdapter() {
        super(R.layout.ct);
    }

    public void bindUser(BaseViewHolder helper, UserEntity item) {

        //当前用户是否为VIP
        boolean isMine = SharedPrefUtils.getBoolean(helper.itemView.getContext(),"sp_key_user_is_vip");
        //当前用户id
        String mineUid = SharedPrefUtils.getString(helper.itemView.getContext(),"sp_key_user_id");

        ImageView isChoose = helper.getView(R.id.lz);
        ImageView userHeader = helper.getView(R.id.lx);
        TextView userName = helper.getView(R.id.m0);
        TextView vipTip = helper.getView(R.id.ly);

        // 用户是否被选中
        if (item.isChoosed()) {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between chosen and unchosen rows.
            isChoose.setVisibility(View.VISIBLE);
        } else {
            isChoose.setVisibility(View.INVISIBLE);
        }
        // getImageId is used as a drawable resource id, so it must name a resource in this app.
        userHeader.setImageResource(item.getImageId());
        userName.setText(item.getNick_name());

        // 当前用户为VIP且被查看人状态为0时显示提示
        if (isMine && item.getStatus() == 0) {
            // The tip shows for a VIP viewer on any row whose status is 0, including the viewer's
            // own row, because this check ignores the user id.
            vipTip.setVisibility(View.VISIBLE);
        } else {
            vipTip.setVisibility(View.INVISIBLE);
        }

        View userPower = helper.getView(R.id.lr);
        View userPowerBg = helper.getView(R.id.lv);
        View userPowerInc = helper.getView(R.id.lw);
        TextView userPowerNum = helper.getView(R.id.ls);
        RelativeLayout isOffLine = helper.getView(R.id.lu);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) userPowerInc.getLayoutParams();
        // The fill width is the battery percentage scaled onto 11 dp, converted to pixels and
        // truncated. For example, 50 gives 5.5 dp, which is 11 px on a screen with density 2.0.
        rlp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (item.getBattery() / 100.000 * 11), mContext.getResources().getDisplayMetrics());
        userPowerInc.setLayoutParams(rlp);
        userPowerNum.setText(item.getBattery() + "%");

        // 根据电量更改电池显示颜色
        if (item.getBattery() <= 20) {
            // Twenty percent or less switches the outline, fill, background and number to the red
            // set. Both branches set all four, so recycled rows stay consistent.
            userPower.setBackgroundResource(R.drawable.bw);
            userPowerBg.setBackgroundColor(Color.RED);
            userPowerInc.setBackgroundResource(R.drawable.br);
            userPowerNum.setTextColor(Color.RED);
        } else {
            userPower.setBackgroundResource(R.drawable.bv);
            userPowerBg.setBackgroundColor(Color.parseColor("#666666"));
            userPowerInc.setBackgroundResource(R.drawable.bn);
            userPowerNum.setTextColor(Color.parseColor("#666666"));
        }

        // The own-row test needs a non-null user id on the entity. If the stored id is null, no
        // row matches, since equals(null) is false.
        if (item.getUser_id()!=null && item.getUser_id().equals(mineUid)){
            // 本人永远不显示离线图标
            isOffLine.setVisibility(View.GONE);
            userPowerBg.setVisibility(View.VISIBLE);
            userPowerInc.setVisibility(View.VISIBLE);
            userPowerNum.setVisibility(View.VISIBLE);
            userPower.setVisibility(View.VISIBLE);
        }else {
            if (isMine && item.getStatus() != 0) {
                // VIP用户且被查看人状态不为0时显示电量
                isOffLine.setVisibility(View.GONE);
                userPowerBg.setVisibility(View.VISIBLE);
                userPowerInc.setVisibility(View.VISIBLE);
                userPowerNum.setVisibility(View.VISIBLE);
                userPower.setVisibility(View.VISIBLE);
            } else {
                // Reached on other users' rows when the viewer is not VIP, and when a VIP viewer
                // sees a status of 0.
                isOffLine.setVisibility(View.VISIBLE);
                userPowerBg.setVisibility(View.GONE);
                userPowerInc.setVisibility(View.GONE);
                userPowerNum.setVisibility(View.GONE);
                userPower.setVisibility(View.GONE);
            }
        }

    }

}
