/*
 * Shows feedback entries for one friend. Every row carries that friend's avatar and name, plus the
 * entry's time, its text and up to three photos. The photo URLs arrive as a JSON array string and
 * are loaded with Glide into fixed image views. Tapping a photo opens an ImagePreviewDialog for
 * that URL.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatUtils;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.ui.View.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseQuickAdapter {

    /**
     * May be null; rows then use avatar index 0 and an empty name.
     */
    private FriendBean friend;
    public InformationAdapter(FriendBean friend) {
        super(R.layout.cm);
        this.friend = friend;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (InformationBean) item);
    }

    protected void  bindView(BaseViewHolder holder, InformationBean item) {
        ImageView profile = holder.getView(R.id.ja);
        TextView nickName = holder.getView(R.id.fv);
        TextView time = holder.getView(R.id.jh);
        TextView content = holder.getView(R.id.j_);
        ImageView pic1 = holder.getView(R.id.jd);
        ImageView pic2 = holder.getView(R.id.je);
        ImageView pic3 = holder.getView(R.id.jf);
        List<ImageView> imgPicList = new ArrayList<>();
        imgPicList.add(pic1);
        imgPicList.add(pic2);
        imgPicList.add(pic3);

        // With a friend id of "7", 7 % 4 gives avatar index 3.
        profile.setImageResource(AppConstants.AVATAR_IMAGES[friend != null ? (int) (Long.parseLong(friend.getFriendUserId())% 4) : 0]);
        nickName.setText(friend != null ? friend.getFriendName() : "");
        // The creation time is divided by 1000 and passed to the formatter as text.
        time.setText(TimeFormatUtils.formatTimestamp(item.getCreateTime() / 1000  + "", ""));
        content.setText(item.getFeedbackContent());
        // Index of the next image view to fill; it advances only when a photo is placed.
        int i=0;

        // The photo field is a JSON list of URLs; only three image views exist, so only the first
        // three are shown, and views a recycled row showed before are hidden first.
        for (ImageView pic : imgPicList) {
            pic.setVisibility(View.GONE);
        }
        if (item.getPhotoUrl() != null) {
            List<String> list =  JSON.parseArray(item.getPhotoUrl(), String.class);
            // With five URLs the sublist covers indexes 0 to 3, exclusive, so three photos are
            // shown. With two URLs it covers 0 to 2, and the third view stays hidden.
            for (String photoUrl : list.subList(0, Math.min(imgPicList.size(), list.size()))) {
                imgPicList.get(i).setVisibility(View.VISIBLE);
                // thumbnail(0.1f) asks Glide to show a tenth-size version while the full image
                // loads.
                Glide.with(imgPicList.get(i).getContext())
                        .load(photoUrl)
                        .thumbnail(0.1f)
                        .into(imgPicList.get(i));
                // Each listener captures its own photoUrl, so tapping a picture previews that
                // picture rather than the last one loaded.
                imgPicList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ImagePreviewDialog(view.getContext(),photoUrl).show();
                    }
                });
                i++;
            }
        }


    }
}
