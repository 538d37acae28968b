/*
 * Binds UsingStatisticsBean rows in a BaseQuickAdapter list: app icon, name, used time and a
 * progress bar whose style depends on the row's position. convert casts each item and calls
 * bindStatistics. On first use, bindStatistics fills the shared drawableIds list through
 * initDrawableIds and then picks one of its ten styles. formatUsedTime turns milliseconds into
 * hour, minute and second text, dropping whole days.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.UsingStatisticsBean;

import java.util.ArrayList;

public class UsingStatisticsAdapter extends BaseQuickAdapter {

    /**
     * Holds ten progress-drawable ids once filled. Index 9 serves every row from position 9 on.
     */
    private ArrayList<Integer> drawableIds = new ArrayList<>();

    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindStatistics(baseViewHolder, (UsingStatisticsBean) o);
    }

    public UsingStatisticsAdapter(Context context) {
        super(R.layout.eq);
        this.context = context;
    }

    protected void bindStatistics(BaseViewHolder helper, UsingStatisticsBean item) {

        ImageView appIcon = helper.getView(R.id.j1);
        TextView appName = helper.getView(R.id.bi);
        TextView appTime = helper.getView(R.id.y0);
        ProgressBar appProgress = helper.getView(R.id.p3);

        // Only null falls back to g6. Any other value, even an empty one, goes to Glide, which
        // loads it asynchronously.
        if (item.getAppIcon() != null) {
            Glide.with(context).load(item.getAppIcon()).into(appIcon);
        } else {
            appIcon.setImageResource(R.drawable.g6);
        }
        appName.setText(item.getAppName());
        appTime.setText(formatUsedTime(item.getMusedTime()));
        // A zero percentage still gets progress 1, so a sliver of the bar is drawn.
        if (item.getPercent() != 0) {
            appProgress.setProgress(item.getPercent());
        } else {
            appProgress.setProgress(1);
        }

        initDrawableIds();

        // 前九项按位置使用各自的进度条样式，其余使用最后一个
        if (helper.getLayoutPosition() < 9) {
            // getLayoutPosition counts from 0, so positions 0 to 8 map to indexes 0 to 8.
            appProgress.setProgressDrawable(mContext.getResources().getDrawable(drawableIds.get(helper.getLayoutPosition())));
        } else {
            appProgress.setProgressDrawable(mContext.getResources().getDrawable(drawableIds.get(9)));
        }

    }

    /**
     * For example, 3,725,000 ms is 3,725 s: 5 seconds, 62 minutes, so 2 minutes and 1 hour, giving
     * 1时02分05秒. 5,000 ms gives just 05秒.
     */
    private String formatUsedTime(long time) {
        String str = "";
        long seconds = time / 1000;

        // 一天中的秒数
        long secondsPerDay = 24 * 60 * 60;
        // 如果大于一天，只保留不足一天的部分
        if (seconds > secondsPerDay) {
            // Exactly 86,400 s is not reduced and prints as 24时00分00秒. For example, 90,000 s
            // becomes 3,600 s, which is 1时00分00秒.
            seconds = seconds % secondsPerDay;
        }

        long second = seconds % 60;
        long minutes = seconds / 60;
        long minute = minutes % 60;
        long hour = minutes / 60;

        if (hour != 0) {
            str += hour + "时";
        }

        // Minutes of 10 or more print as they are. Smaller values are zero-padded when hours or
        // minutes are present, and left out entirely when both are zero.
        if (minute > 9) {
            str += minute + "分";
        } else if (minute != 0 || hour != 0) {
            str = str + "0" + minute + "分";
        }

        if (second > 9) {
            str += second + "秒";
        } else {
            str += "0" + second + "秒";
        }

        return str;
    }

    /**
     * 进度条样式
     */
    private void initDrawableIds() {
        // The early return means the calls made on every bind add nothing after the first.
        if (!drawableIds.isEmpty()) {
            return;
        }
        drawableIds.add(R.drawable.d3);
        drawableIds.add(R.drawable.d4);
        drawableIds.add(R.drawable.d5);
        drawableIds.add(R.drawable.d6);
        drawableIds.add(R.drawable.d7);
        drawableIds.add(R.drawable.d8);
        drawableIds.add(R.drawable.d9);
        drawableIds.add(R.drawable.d_);
        drawableIds.add(R.drawable.da);
        drawableIds.add(R.drawable.db);
    }

}
