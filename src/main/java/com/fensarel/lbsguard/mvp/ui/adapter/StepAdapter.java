package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.bean.StepBean;

import java.util.List;
import java.util.Locale;

/**
 * One row per day of the step record: the day (createDay is yyyyMMdd) and the steps walked.
 */
public class StepAdapter extends RecyclerView.Adapter<StepAdapter.Holder> {
    private List<StepBean> steps;
    private Context context;

    public StepAdapter(List<StepBean> steps, Context context) {
        // The list is kept, not copied, so later changes to it show only after a notify call.
        this.steps = steps;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp in pixels, for example 32 px at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StepBean step = steps.get(position);
        int day = step.getCreateDay();
        // day / 10000 gives the year, day / 100 % 100 the month and day % 100 the day; %02d pads
        // month and day to two digits.
        holder.text.setText(String.format(Locale.CHINA, "%d-%02d-%02d    %d步", day / 10000, day / 100 % 100, day % 100, step.getWalkNum()));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
