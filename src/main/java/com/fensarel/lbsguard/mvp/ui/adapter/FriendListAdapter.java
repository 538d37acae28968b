/*
 * Lists friends with online status, name, installed app count, completed agreement count, battery
 * level and an avatar. Each row sends four actions to FriendActionListener: an avatar tap gives
 * the position, the action image gives its view, a name tap gives the bean, and a long press gives
 * the bean. Online status comes from isOffline, which compares the current clock with the bean's
 * last report time.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ClockTicker;
import com.fensarel.lbsguard.app.utils.NotificationHelper;
import com.fensarel.lbsguard.app.view.BatteryView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FriendListAdapter extends BaseQuickAdapter {

    //点击holder的监听
    public FriendActionListener listener;
    public FriendListAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (FriendBean) item);
    }

    public void setListener(FriendActionListener listener) {
        this.listener = listener;
    }

    protected void  bindView(BaseViewHolder holder, FriendBean item) {
        RoundedImageView avatarImage = holder.getView(R.id.hw);
        TextView statusText = holder.getView(R.id.i0);
        TextView nameText = holder.getView(R.id.hz);
        TextView appCountText = holder.getView(R.id.hx);
        TextView agreeText = holder.getView(R.id.hv);
        BatteryView batteryView = holder.getView(R.id.ht);

        TextView batteryTV = holder.getView(R.id.cu);
        ImageView actionImage = holder.getView(R.id.pc);

        if (isOffline(item)) {
            // A notification is posted each time an offline row is bound, so rebinding the list
            // can post it again for the same friend.
            statusText.setText("[离线]");
            //推送通知
            NotificationHelper.showNotification(mContext, "孩子端已离线，请查看孩子端是否有开启“爱监督手机宝孩子端”");
        }else {
            statusText.setText("[在线]");
        }

        // Appending "" means a null name is shown as the text "null" rather than passing null to
        // setText.
        nameText.setText(item.getFriendName()+"" );

        appCountText.setText(item.getInstallAppNum() + " APP");

        agreeText.setText("已完成 " + item.getCompleteAgreeNum() + "约定");

        //设置电池电量
        batteryView.setPower(item.getBattery());
        // A negative battery value means the level is unknown: the battery icon is hidden and the
        // text shows the unknown label. Otherwise a value of 85 is shown as "85%".
        batteryView.setVisibility(item.getBattery() < 0 ? View.GONE : View.VISIBLE);
        batteryTV.setText(item.getBattery() < 0 ? "电量未知" : String.format("%d%%", item.getBattery()));

        // Uses the same avatar choice as the other lists: the numeric user id modulo 4, so id "42"
        // gives index 2.
        avatarImage.setImageResource(AppConstants.AVATAR_IMAGES[(int) (Long.parseLong(item.getFriendUserId()) % 4)]);

        avatarImage.setOnClickListener(view-> onAvatarClicked(holder, view));
        actionImage.setOnClickListener(view-> onActionClicked(view));
        // The anonymous listener captures this bind's item, so a recycled row reports the friend
        // it currently shows.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFriendDetailClicked(item);
                }
            }
        });
        holder.itemView.setOnLongClickListener( view-> onItemLongClicked(item, view));
    }

    private void onAvatarClicked(BaseViewHolder holder, View view) {
            if (listener != null) {
                listener.onPositionClicked(holder.getAdapterPosition());
            }
    }

    private void onActionClicked(View view) {
        if (listener != null) {
            listener.onViewClicked(view);
        }
    }

    private boolean onItemLongClicked(FriendBean item, View view) {
        // This handler has no null check, unlike the others, so the listener must be set before a
        // long press. Returning false leaves the event unconsumed.
        listener.onFriendLongClicked(item);
        return false;
    }

    public interface FriendActionListener {
        void onPositionClicked(int position);

        void onViewClicked(View view);

        void onFriendLongClicked(FriendBean bean);

        void onFriendDetailClicked(FriendBean bean);
    }

    /**
     * 判断设备是否离线（超过两分钟未上报）
     */
    private boolean isOffline(FriendBean bean) {
        // Example: now 1,000,130,000 divided by 1000 is 1,000,130. With a last time of 1,000,000
        // the gap is 130, which exceeds 120, so the friend counts as offline. A gap of exactly 120
        // still counts as online.
        long now = ClockTicker.now();

        return now / 1000 - bean.getLastTime() > 60 * 2;
    }


}
