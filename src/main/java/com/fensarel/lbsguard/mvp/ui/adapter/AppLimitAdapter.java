/*
 * Shows a list of AppBean rows, each with a name, an icon and a button that opens LimitUseActivity
 * for that app and the friend given to the constructor. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createAppViewHolder and bindAppView. Click listeners are
 * attached once per holder when it is created. When a row is tapped, the listener looks up that
 * row's current position, so it does not depend on the row later being rebound.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.ui.activity.LimitUseActivity;

import java.util.List;

public class AppLimitAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppBean> appList;
    FriendBean friend;

    public AppLimitAdapter(List<AppBean> appList, Context context, FriendBean friend) {
        this.appList = appList;
        this.context = context;
        this.friend = friend;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every row is cast to AppViewHolder, because createAppViewHolder builds only that holder
        // type.
        bindAppView((AppViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAppViewHolder(viewGroup, i);
    }

    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int viewType) {

        // The same layout is inflated whatever viewType is. Passing false leaves attaching the
        // view to the RecyclerView rather than the inflater.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.b4, viewGroup, false);

        final AppViewHolder holder = new AppViewHolder(view);

        // App图像按钮点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                AppBean app = appList.get(position);
            }
        });

        // 限制此应用使用按钮点击事件
        holder.limitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped rather than captured at creation,
                // so it follows rows that have moved or been recycled since.
                int position = holder.getAdapterPosition();
                AppBean app = appList.get(position);
                Intent intent = new Intent(context, LimitUseActivity.class);
                // These putExtra calls compile only because AppBean and FriendBean are
                // Serializable or Parcelable; LimitUseActivity reads them under the keys APP and
                // FRIEND_BEAN.
                intent.putExtra("APP", app);
                intent.putExtra("FRIEND_BEAN", friend);
                context.startActivity(intent);
            }
        });

        return holder;
    }

    public void bindAppView(AppViewHolder holder, int position) {
        AppBean app = appList.get(position);

        // 如果有AppIcon就显示，否则显示为默认图标
        if (app.getAppIcon() != null && !app.getAppIcon().isEmpty()) {
            holder.nameView.setText(app.getAppName());
            Glide.with(context).load(app.getAppIcon()).into(holder.iconView);
        } else {
            holder.nameView.setText(app.getAppName());
            holder.iconView.setImageResource(R.drawable.g6);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Returns 1 only for a position equal to the list size. Since getItemCount returns that
        // same size, every bound row gets 0.
        if (position == appList.size()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Keeps the row's views, found once at creation, so binding does not repeat findViewById.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iconView;
        TextView nameView;
        Button limitButton;

        public AppViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = view.findViewById(R.id.j1);
            nameView = view.findViewById(R.id.bv);
            limitButton = view.findViewById(R.id.kb);
        }
    }

    public void setAppList(List<AppBean> appList) {
        // Only the list reference is replaced, so the caller must call a notify method for the
        // RecyclerView to redraw.
        this.appList = appList;
    }

}
