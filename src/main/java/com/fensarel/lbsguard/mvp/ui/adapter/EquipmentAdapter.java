/*
 * Shows the user's devices, each with a name, an avatar picked from the user id, and a mark when
 * chosen. A tap on a row reports only its adapter position to PositionSelectListener. The chosen
 * flag is read from the bean and not changed here, so the caller must update the beans and refresh
 * the list.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.AppConstants;

public class EquipmentAdapter extends BaseQuickAdapter {

    //点击holder的监听
    private PositionSelectListener listener;
    public EquipmentAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (FriendBean) item);
    }

    public void setListener(PositionSelectListener listener) {
        this.listener = listener;
    }


    protected void  bindView(BaseViewHolder holder, FriendBean item) {
        //设备框
        RelativeLayout eq_layout = holder.getView(R.id.dy);
        //设备头像
        ImageView profile = holder.getView(R.id.p1);
        //设备名称
        TextView eq_name = holder.getView(R.id.xx);
        //是否被选择
        ImageView isChooseImg = holder.getView(R.id.sd);

        eq_name.setText(item.getFriendName());

        // The numeric user id modulo 4 picks one of the avatars; for example, id "1027" gives
        // index 3. An id that is not a number makes parseLong throw NumberFormatException.
        profile.setImageResource(AppConstants.AVATAR_IMAGES[(int) (Long.parseLong(item.getFriendUserId()) % 4)] );

        if (item.isChoosed()) {
            isChooseImg.setVisibility(View.VISIBLE);
        }else {
            isChooseImg.setVisibility(View.GONE);
        }

        eq_layout.setOnClickListener(view -> onItemClicked(holder, view));
    }

    private void onItemClicked(BaseViewHolder holder, View view) {
        // There is no null check here, so a listener must be set before rows can be tapped.
        listener.onPositionSelected(holder.getAdapterPosition());
    }

    public interface PositionSelectListener {
        void onPositionSelected(int position);
    }
}
