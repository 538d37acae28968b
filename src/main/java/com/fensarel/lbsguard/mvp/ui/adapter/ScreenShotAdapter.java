/*
 * Shows each PhotoBean in a row of layout e3: Glide loads its image URL into one view, its
 * creation time is shown as "yyyy-MM-dd HH:mm" text, and taps on the image and on view fk are
 * passed to the adapter's child-click listener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.PhotoBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShotAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a PhotoBean, or this cast throws ClassCastException.
        bindPhoto(holder, (PhotoBean) item);

    }

    public ScreenShotAdapter(Context context) {
        super(R.layout.e3);
        this.context = context;
    }

    protected void bindPhoto(BaseViewHolder helper, final PhotoBean item) {
        final ImageView imageView = helper.getView(R.id.rh);
        final TextView timeView = helper.getView(R.id.ri);
        Glide.with(context).load(item.getImgUrl()).into(imageView);
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
       // The Date constructor reads getCreateTime() as milliseconds since the epoch.
       timeView.setText(dateFormat.format(new Date(item.getCreateTime())));
        helper.addOnClickListener(R.id.rh).addOnClickListener(R.id.fk);


    }
}
