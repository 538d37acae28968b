/*
 * Renders FriendBean rows with a fixed avatar, the friend's name, an installed-app count, the days
 * since creation and an agreement count. Taps are reported to a FriendActionListener.
 * onBindViewHolder forwards to bindFriend, which wires the detail and name views to private
 * handlers. Those handlers pass the FriendBean at the bound position to the listener.
 * setOnFriendActionListener must be called before any tap, because the handlers call the listener
 * without a null check.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.FriendBean;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter {

    private FriendActionListener listener;
    private List<FriendBean> friends;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindFriend((FriendViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFriendViewHolder(viewGroup, i);
    }

    public void setOnFriendActionListener(FriendActionListener listener) {
        this.listener = listener;
    }

    public FriendAdapter(List<FriendBean> friends) {
        this.friends = friends;
    }

    public FriendViewHolder createFriendViewHolder(ViewGroup viewGroup, int viewType) {

        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cz, viewGroup, false);

        return new FriendViewHolder(root);
    }

    public void bindFriend(FriendViewHolder holder, final int position) {
        // Every row gets the same il avatar drawable, whatever the bean holds.
        holder.avatarView.setImageResource(R.drawable.il);
        holder.nameView.setText(friends.get(position).getFriendName());
        // Prefixing an empty string turns the number into text. An int passed straight to setText
        // would be taken as a string resource id.
        holder.appCountView.setText("" + friends.get(position).getInstallAppNum());
        // The milliseconds elapsed since getCreateTime are divided by 86,400,000 and truncated to
        // whole days. For example, 90,000,000 ms shows as 1天.
        holder.daysView.setText((System.currentTimeMillis() - friends.get(position).getCreateTime()) / (1000 * 60 * 60 * 24) + "天");
        // The lambdas capture the position given at bind time, so a tap reports the bean at that
        // index in the current friends list.
        holder.detailView.setOnClickListener(view -> onDetailClick(position, view));
        holder.nameView.setOnClickListener(view -> onNameClick(position, view));
        // Concatenating with the suffix turns the number into text, for the same reason as the app
        // count above.
        holder.agreeView.setText(friends.get(position).getCompleteAgreeNum() + "约定");
    }

    private void onDetailClick(int position, View view) {
        listener.onFriendDetailClick(friends.get(position));
    }

    private void onNameClick(int position, View view) {
        listener.onFriendNameClick(friends.get(position));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView appCountView;
        TextView daysView;
        TextView detailView;
        TextView agreeView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.hw);
            nameView = itemView.findViewById(R.id.hz);
            appCountView = itemView.findViewById(R.id.br);
            daysView = itemView.findViewById(R.id.hu);
            detailView = itemView.findViewById(R.id.fj);
            agreeView = itemView.findViewById(R.id.pr);
        }
    }

    public interface FriendActionListener {
        void onFriendDetailClick(FriendBean bean);

        void onFriendNameClick(FriendBean bean);
    }

}
