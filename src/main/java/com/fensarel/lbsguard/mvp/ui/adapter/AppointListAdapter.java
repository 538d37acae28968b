/*
 * Adapter for appointment rows. Each AppTimeAppointBean shows its device name, type-specific
 * details, creation time, optional photo and a status ribbon. When feedback exists, the row also
 * previews the latest feedback with up to three photos. The avatar for the row and the feedback
 * comes from AppConstants.AVATAR_IMAGES at the shared iconIndex. Delete and show-all-feedback taps
 * go to the OnAppointActionListener from setListener, and filterByState swaps the displayed list
 * between the full list from setNewData and a subset by state.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.ui.View.ImagePreviewDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppointListAdapter extends BaseQuickAdapter<AppTimeAppointBean, BaseViewHolder> {
    /**
     * Shared by every row, so it must be a valid index into AppConstants.AVATAR_IMAGES;
     * setIconIndex redraws all rows to apply a new value.
     */
    private int iconIndex;
    private OnAppointActionListener listener;
    /**
     * The list last passed to setNewData, and the source every filterByState call reads from.
     */
    private List<AppTimeAppointBean> allAppoints;
    private List<AppTimeAppointBean> filteredAppoints;

    public AppointListAdapter(int layoutResId, int iconIndex) {
        super(layoutResId);
        this.iconIndex = iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppTimeAppointBean item) {
        bindItem(helper, item);
    }

    /**
     * Views are hidden, shown and given listeners on each bind because rows are recycled. A view
     * that a branch does not touch keeps what the previous item put there, and each listener
     * captures the current item.
     */
    protected void bindItem(final BaseViewHolder helper, final AppTimeAppointBean item) {
        ImageView iconView = helper.getView(R.id.c0);
        TextView deviceNameView = helper.getView(R.id.c8);
        TextView appointTypeView = helper.getView(R.id.c7);
        TextView timeView = helper.getView(R.id.c5);
        SlantedTextView statusView = helper.getView(R.id.c3);
        TextView appointDetailView = helper.getView(R.id.bw);
        TextView deleteButton = helper.getView(R.id.by);
        TextView makeTimeView = helper.getView(R.id.bx);
        TextView appNameView = helper.getView(R.id.bs);
        ImageView appPhotoView = helper.getView(R.id.h8);
        RelativeLayout feedbackLayout = helper.getView(R.id.h4);
        TextView feedbackCountView = helper.getView(R.id.q4);
        ImageView feedbackAvatarView = helper.getView(R.id.ja);
        TextView feedbackNameView = helper.getView(R.id.fv);
        TextView feedbackTimeView = helper.getView(R.id.jh);
        TextView feedbackContentView = helper.getView(R.id.j_);
        ImageView feedbackPhoto1 = helper.getView(R.id.jd);
        ImageView feedbackPhoto2 = helper.getView(R.id.je);
        ImageView feedbackPhoto3 = helper.getView(R.id.jf);
        TextView allFeedbackView = helper.getView(R.id.jb);
        List<ImageView> feedbackPhotos = new ArrayList<>();
        feedbackPhotos.add(feedbackPhoto1);
        feedbackPhotos.add(feedbackPhoto2);
        feedbackPhotos.add(feedbackPhoto3);

        deviceNameView.setText(item.getDeviceName());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Type 1 hides the app name and time. Type 2 shows the usage-duration limit and the app
        // name, and type 3 shows the plan type and a yyyy-MM-dd start date. A type outside 1 to 3
        // changes none of these three views.
        switch (item.getAppointType()){
            case 1:
                appointTypeView.setText("口头约定协议");
                appNameView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                break;
            case 2:
                appointTypeView.setText("软件时间约定");
                timeView.setText("使用时长不超过：" + TimeFormatUtils.formatDuration(item.getAppTime()));
                appNameView.setText("约定应用：" + item.getAppName());
                appNameView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                appointTypeView.setText("约定计划协议");
                // A plan type outside 1 to 3 leaves the app name text as it was.
                if (item.getPlanType() == 1) {
                    appNameView.setText("计划类型：运动计划");
                } else if (item.getPlanType() == 2) {
                    appNameView.setText("计划类型：读书计划");
                } else if (item.getPlanType() == 3) {
                    appNameView.setText("计划类型：学习计划");
                }
                timeView.setText("开始时间:" + df.format(item.getStartTime()));
                appNameView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                break;
        }

        // A count of zero hides the whole feedback block. Otherwise the block previews the single
        // feedback from getFeedBackInfo and shows the count through R.string.ij.
        if (item.getFeedBackCount() == 0) {
            feedbackLayout.setVisibility(View.GONE);
        } else {
            feedbackLayout.setVisibility(View.VISIBLE);
            InformationBean feedback = item.getFeedBackInfo();
            feedbackCountView.setText(LbsApp.getContext().getString(R.string.ij, item.getFeedBackCount()));
            feedbackAvatarView.setImageResource(AppConstants.AVATAR_IMAGES[iconIndex]);
            // The feedback author line reuses the appointment's device name and the row's avatar.
            feedbackNameView.setText(item.getDeviceName());
            feedbackTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(feedback.getCreateTime()));
            feedbackContentView.setText(feedback.getFeedbackContent());
            // The show-all link appears only for more than one feedback: a count of 1 hides it,
            // while 2 shows it.
            allFeedbackView.setVisibility(item.getFeedBackCount() > 1 ? View.VISIBLE : View.GONE);

            for (ImageView photo : feedbackPhotos) {
                photo.setVisibility(View.GONE);
            }
            // The photo field holds a JSON array of URL strings, parsed with fastjson. For
            // example, two URLs show the first two views and leave the third hidden, while five
            // URLs fill all three and skip the rest.
            if (feedback.getPhotoUrl() != null) {
                // At most three photo URLs fit, so only the first three are shown; the views were
                // hidden above, as a recycled row may have shown more.
                List<String> urlList = JSON.parseArray(feedback.getPhotoUrl(), String.class);
                int i = 0;
                for (String photoUrl : urlList.subList(0, Math.min(feedbackPhotos.size(), urlList.size()))) {
                    feedbackPhotos.get(i).setVisibility(View.VISIBLE);
                    // Each image first shows a thumbnail at a tenth of full size, and a tap opens
                    // that URL in ImagePreviewDialog.
                    Glide.with(feedbackPhotos.get(i).getContext()).load(photoUrl).thumbnail(0.1f).into(feedbackPhotos.get(i));
                    feedbackPhotos.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImagePreviewDialog(mContext, photoUrl).show();
                        }
                    });
                    i++;
                }
            }
        }

        // makeTime is divided by 1000 and passed as a string, so formatTimestamp receives seconds;
        // e.g. 90000 ms becomes "90".
        makeTimeView.setText(TimeFormatUtils.formatTimestamp(item.getMakeTime() / 1000 + "", ""));
        appointDetailView.setText(item.getAppointContent());

        iconView.setImageResource(AppConstants.AVATAR_IMAGES[iconIndex]);
        // An empty or null photo URI hides the image view, so a recycled row does not keep the
        // previous photo.
        if (!TextUtils.isEmpty(item.getPhotoUri())) {
            Glide.with(mContext).load(item.getPhotoUri()).into(appPhotoView);
            appPhotoView.setVisibility(View.VISIBLE);
        } else {
            appPhotoView.setVisibility(View.GONE);
        }
        // Only state 1 shows as in progress with the green ribbon; any other state shows as
        // completed in light grey.
        if (item.getAppointState() == 1) {
            statusView.setSlantedBackgroundColor(Color.rgb(94, 210, 176));
            statusView.setText("进行中");
        } else {
            statusView.setSlantedBackgroundColor(Color.LTGRAY);
            statusView.setText("已完成");
        }

        // Delete goes through onDeleteClick to the listener, which has to be set before a row is
        // tapped.
        deleteButton.setOnClickListener(v->onDeleteClick(item,v));
        appPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreviewDialog(mContext, item.getPhotoUri()).show();
            }
        });

        allFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAllFeedbackClick(item);
            }
        });
    }

    private void onDeleteClick(AppTimeAppointBean item,View v) {

        listener.onDeleteClick(item);
    }
    public interface OnAppointActionListener {

        void onAllFeedbackClick(AppTimeAppointBean item);

        void onDeleteClick(AppTimeAppointBean item);

    }


    public void setListener(OnAppointActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the same list reference as both the full and the filtered list, so a fresh setNewData
     * clears any state filter.
     */
    @Override
    public void setNewData(List<AppTimeAppointBean> data) {
        super.setNewData(data);
        allAppoints = data;
        filteredAppoints = data;
    }

    /**
     * State 0 restores the full list, and any other value keeps only items with that appointState;
     * e.g. states [1, 2, 1] filtered by 1 give two rows. mData is assigned directly, and the
     * method changes nothing on screen before setNewData has supplied data.
     */
    public void filterByState(int state) {
        filteredAppoints = new ArrayList<>();
        if (mData == null || allAppoints == null) return;
        if (state == 0) {
            mData = allAppoints;
        } else {
            for (AppTimeAppointBean item : allAppoints) {
                if (item.getAppointState() == state) {
                    filteredAppoints.add(item);
                }
            }
            mData = filteredAppoints;
        }
        notifyDataSetChanged();
    }

}
