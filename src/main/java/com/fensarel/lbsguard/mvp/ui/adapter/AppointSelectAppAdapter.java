/*
 * Lists GetAppInfo entries with icon and name so one can be picked, and filters them by name.
 * setNewData stores the full list, and getFilter narrows the displayed list to matching names. A
 * tap on a row's select view reports that app to the OnAppClickListener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.GetAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择App列表的Adapter
 */

public class AppointSelectAppAdapter extends BaseQuickAdapter<GetAppInfo, BaseViewHolder> implements Filterable {
    /**
     * allApps is the unfiltered source set by setNewData; filteredApps is the latest filter result
     * and can be the same list object as allApps.
     */
    private List<GetAppInfo> filteredApps = new ArrayList<>();
    private List<GetAppInfo> allApps = new ArrayList<>();
    private OnAppClickListener listener;

    public AppointSelectAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAppInfo item) {
        bindItem(helper, item);
    }

    public void setListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    protected void bindItem(final BaseViewHolder helper, final GetAppInfo item) {
        ImageView icon = helper.getView(R.id.bn);
        TextView appName = helper.getView(R.id.bp);
        ImageView select = helper.getView(R.id.ag);

        // Glide loads the icon from whatever getAppIcon returns.
        Glide.with(mContext).load(item.getAppIcon()).into(icon);
        appName.setText(item.getAppName());

        select.setOnClickListener(v->onItemClick(item,v));
    }

    private void onItemClick(GetAppInfo item,View v){

        listener.onClick(item);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the app name over the full
                // list; e.g. the query "we" becomes "WE" and keeps "Weather", and an empty query
                // restores every app.
                String query = charSequence.toString();
                if (TextUtils.isEmpty(query)) {
                    filteredApps = allApps;
                } else {  //关键词不为空
                    query = query.toUpperCase();  //转大写，忽略大小写
                    List<GetAppInfo> list = new ArrayList<>();
                    for (GetAppInfo app : allApps) {  //挑出含有关键词的APP
                        if (app.getAppName().toUpperCase().contains(query)) {
                            list.add(app);
                        }
                    }
                    filteredApps = list;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredApps;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the UI thread after performFiltering has run on a worker
                // thread; it replaces the displayed list and redraws.
                mData = (List<GetAppInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void setNewData(List<GetAppInfo> data) {
        // Only this method updates allApps, so later filters search this list.
        super.setNewData(data);
        allApps = data;
    }

    /**
     * Changes only what is displayed; allApps is left as it was, so the next filter works from the
     * full list again.
     */
    public void setFilteredData(List<GetAppInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<GetAppInfo> getAllApps() {
        return allApps;
    }

    public interface OnAppClickListener {
        void onClick(GetAppInfo item);
    }
}
