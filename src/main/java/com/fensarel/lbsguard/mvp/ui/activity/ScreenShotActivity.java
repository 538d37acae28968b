package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.PhotoBean;
import com.fensarel.lbsguard.mvp.ui.View.ImagePreviewDialog;
import com.fensarel.lbsguard.mvp.ui.View.ScreenshotTipDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.ScreenShotAdapter;

import java.util.Collections;

/**
 * 远程截屏: the screenshots the child's phone has sent, newest first; a tap shows one large.
 */
public class ScreenShotActivity extends AppCompatActivity {

    private ScreenShotAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_shot);
        // FRIEND_BEAN must be passed, because its friend user id is sent as userDeviceId below.
        FriendBean friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        RecyclerView photoList = findViewById(R.id.screen_shot_list);
        photoList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ScreenShotAdapter(this);
        photoList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((clickedAdapter, view, position) -> {
            // Only a click on rh opens the large image; a click on any other child view shows the
            // screenshot tip instead.
            if (view.getId() == R.id.rh) {
                new ImagePreviewDialog(this, ((PhotoBean) adapter.getItem(position)).getImgUrl()).show();
            } else {
                ScreenshotTipDialog.create(this).show();
            }
        });
        // The body is a one-key JSON object, {"userDeviceId": id}.
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/parent/screenshots", JSON.toJSONString(Collections.singletonMap("userDeviceId", friendBean.getFriendUserId())), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Each load replaces the whole list rather than appending to it.
                adapter.setNewData(JSON.parseArray(bean.getData(), PhotoBean.class));
            }

            @Override
            public void onError(int what, String msg) {
                AppHelper.showMessage(msg);
            }
        }));
    }
}
