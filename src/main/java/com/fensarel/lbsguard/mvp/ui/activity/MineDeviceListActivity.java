/*
 * Lists the friends returned by the presenter and lets the user remove one or set a remark name
 * for one. initData asks MineDeviceListPresenter for the list. The reply arrives in handleMessage
 * as code 1, which fills the RecyclerView or shows the empty state, and a removal reply arrives as
 * code 2. Adapter callbacks open a confirmation dialog that calls deleteDevice, or a remark dialog
 * that calls updateDevice; each passes a Message aimed at this activity.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.MineDeviceListPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDeviceListActivity extends BaseActivity implements MvpView {


    @BindView(R.id.vt) RecyclerView mine_device_rv;
    @BindView(R.id.f4) ImageView empty_picture;
    @BindView(R.id.f5) TextView empty_tip;

    /**
     * Replaced wholesale by each code 1 reply; this is the list a code 2 reply removes from.
     */
    List<FriendBean> friends = new ArrayList<>();
    /**
     * Created only when a code 1 reply is non-empty; code 2 calls notifyDataSetChanged on it.
     */
    private FriendAdapter friendAdapter;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, MineDeviceListActivity.class);
        from.startActivity(intent);
    }

    // 设备列表
    @Override public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.a1;
    }

    /**
     * Starts the fetch at once; the list stays blank until handleMessage receives code 1.
     */
    @Override public void initData(Bundle savedInstanceState) {

        ActivityUtils.register(this);
        ((MineDeviceListPresenter) presenter).fetchDeviceList(Message.obtain(this));
    }

    @Override public IPresenter obtainPresenter() {
        return createPresenter();
    }

    public MineDeviceListPresenter createPresenter() {
        return new MineDeviceListPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                // Unchecked cast of message.obj. A null or empty list shows the empty picture and
                // tip, and leaves any earlier adapter in place.
                friends = (List<FriendBean>) message.obj;
                if (friends == null || friends.size() <= 0) {
                    empty_picture.setVisibility(View.VISIBLE);
                    empty_tip.setVisibility(View.VISIBLE);
                } else {
                    empty_picture.setVisibility(View.GONE);
                    empty_tip.setVisibility(View.GONE);
                    // A new adapter and layout manager are built on every non-empty reply,
                    // replacing the previous ones.
                    friendAdapter = new FriendAdapter(friends);
                    friendAdapter.setOnFriendActionListener(new FriendAdapter.FriendActionListener() {
                        @Override public void onFriendDetailClick(FriendBean friendBean) {
                            // The inflated layout supplies the message text and the two buttons,
                            // and the message names the friend.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MineDeviceListActivity.this);
                            View view = LayoutInflater.from(MineDeviceListActivity.this).inflate(R.layout.bo,null);
                            TextView messageText = view.findViewById(R.id.eg);
                            Button confirmButton = view.findViewById(R.id.z6);
                            Button cancelButton = view.findViewById(R.id.np);
                            messageText.setText("是否解除对"+friendBean.getFriendName() +"的监督？");
                            builder.setView(view);
                            AlertDialog alertDialog = builder.show();
                            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                            alertDialog.getWindow().setAttributes(attributes);
                            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bx);
                            //确定解除
                            confirmButton.setOnClickListener(v -> confirmUnbind(friendBean, alertDialog, v));
                            //取消解除
                            cancelButton.setOnClickListener(v -> dismissDialog(alertDialog, v));
                        }

                        // Dismisses right away; the list changes only when the presenter answers
                        // with code 2.
                        private void confirmUnbind(FriendBean friendBean, AlertDialog alertDialog, View v) {
                            ((MineDeviceListPresenter) presenter).deleteDevice(Message.obtain(MineDeviceListActivity.this), friendBean);
                            alertDialog.dismiss();
                        }

                        private void dismissDialog(AlertDialog alertDialog, View v) {
                            alertDialog.dismiss();
                        }

                        @Override public void onFriendNameClick(FriendBean friendBean) {
                            showRemarkDialog(friendBean);
                        }
                    });
                    mine_device_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    mine_device_rv.setAdapter(friendAdapter);
                }
                break;
            case 2:
                // List.remove matches by equals, so the returned FriendBean must equal an entry
                // for its row to disappear; the toast is shown either way.
                FriendBean removedFriend = (FriendBean) message.obj;
                ToastUtils.showShort("解除成功！");
                friends.remove(removedFriend);
                friendAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sticky main-thread subscription that forwards only what 100001 to ActivityUtils.handleEvent,
     * including a matching sticky message posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }

    /**
     * Shows a name-input dialog whose save icon calls saveRemark; the dialog stays open until a
     * non-empty name is accepted.
     */
    private void showRemarkDialog(FriendBean friendBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(MineDeviceListActivity.this);
        View remarkView = inflater.inflate(R.layout.cb, null);
        EditText remarkName = remarkView.findViewById(R.id.nx);
        ImageView saveRemarkBn = remarkView.findViewById(R.id.vc);
        builder.setView(remarkView);
        AlertDialog alertDialog = builder.show();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bx);
        saveRemarkBn.setOnClickListener(v -> saveRemark(remarkName, friendBean, alertDialog, v));
    }

    /**
     * An empty name gets a toast and the dialog stays open; otherwise the text as typed goes to
     * updateDevice and the dialog closes, without refreshing the list here.
     */
    private void saveRemark(EditText remarkName, FriendBean friendBean, AlertDialog alertDialog, View v) {
        if (TextUtils.isEmpty(remarkName.getText().toString())) {
            ToastUtils.showShort("请输入备注名称");
        } else {
            ((MineDeviceListPresenter) presenter).updateDevice(Message.obtain(this), friendBean, remarkName.getText().toString());
            alertDialog.dismiss();
        }
    }
}
