package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.bean.TimeOutBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * One row per time span of an app limit: its start and end time.
 */
public class TimeOutAdapter extends RecyclerView.Adapter<TimeOutAdapter.Holder> {
    private List<TimeOutBean> timeOuts;
    private Context context;
    /**
     * Shared by every bind, which runs on the main thread; SimpleDateFormat is not thread-safe, so
     * keep it off other threads. It gives 24-hour text, e.g. "09:05 - 17:30".
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public TimeOutAdapter(List<TimeOutBean> timeOuts, Context context) {
        this.timeOuts = timeOuts;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp in pixels: at density 3 this is 48 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TimeOutBean timeOut = timeOuts.get(position);
        holder.text.setText(format.format(timeOut.getStartTime()) + " - " + format.format(timeOut.getEndTime()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return timeOuts == null ? 0 : timeOuts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
