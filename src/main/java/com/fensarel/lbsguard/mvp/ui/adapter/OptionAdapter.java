/*
 * Shows a list of string options as chips, with exactly one highlighted, starting with the first.
 * The selected array runs parallel to items. A tap reports the row's position to the listener,
 * then moves the highlight to that row and rebinds every row so the colours match.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    private OnOptionClickListener listener;
    private boolean[] selected;

    public OptionAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // The array is sized once from the list here, so the list must keep this length
        // afterwards.
        selected = new boolean[items.size()];
        // An empty list makes the following selected[0] assignment throw
        // ArrayIndexOutOfBoundsException, so at least one item is required.
        clearSelection();
        // 默认选中第一项
        selected[0] = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cr, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OptionViewHolder optionHolder = (OptionViewHolder) holder;
        optionHolder.label.setText(items.get(position));

        // Selected rows get the w background with white text; others get the bs background with
        // grey text. Both branches set both values, so a recycled view never keeps the old look.
        if (selected[position]) {
            optionHolder.label.setBackgroundResource(R.drawable.w);
            optionHolder.label.setTextColor(Color.WHITE);
        } else {
            optionHolder.label.setBackgroundResource(R.drawable.bs);
            optionHolder.label.setTextColor(Color.parseColor("#999999"));
        }

        optionHolder.container.setOnClickListener(view -> {
            onOptionClick(position, view);
        });
    }

    /**
     * Without a listener a tap does nothing, and the highlight does not move. The listener sees
     * the position before the highlight changes. notifyDataSetChanged then rebinds all rows, so
     * the old selection loses its colour.
     */
    private void onOptionClick(int position, View v) {
        if (listener != null) {
            listener.onClick(position);
            clearSelection();
            selected[position] = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView label;

        public OptionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.kl);
            label = itemView.findViewById(R.id.vw);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            selected[i] = false;
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public interface OnOptionClickListener {
        void onClick(int position);
    }

}
