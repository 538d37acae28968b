/*
 * Lists the FriendBean entries passed in by the caller and returns the one the user picks.
 * initData reads the list and the preselected index from the intent, marks that entry, and fills
 * an EquipmentAdapter that has an add footer. A row tap moves the mark, sets RESULT_OK with
 * "curPosition" and finishes. The presenter is built with an RxPermissions tied to this activity,
 * and sticky EventBus messages with what 100001 go to ActivityUtils.handleEvent.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.equipmentPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.EquipmentAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class equipmentListActivity extends BaseActivity implements MvpView {
    /**
     * Index the caller asked to preselect; it is 0 when the intent has no "Friend_POSITION" extra.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;
    private EquipmentAdapter adapter;
    /**
     * Deserialised from the "FRIEND_BEAN_LIST" extra; the selection listener changes its chosen
     * flags in place.
     */
    private List<FriendBean> friends;
    private RxPermissions rxPermissions;

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.p;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        recyclerView = findViewById(R.id.gt);
        adapter = new EquipmentAdapter(R.layout.cc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The footer is inflated without a parent and added after all rows, so its add button
        // stays below the last entry whatever the list size.
        View foot = getLayoutInflater().inflate(R.layout.cd, null, false);
        View btnAdd = foot.findViewById(R.id.b1);
        adapter.addFooterView(foot);
        recyclerView.setAdapter(adapter);
        selectedPosition = getIntent().getIntExtra("Friend_POSITION",0);
        Log.d("==测试equipmentListActivity", "initData: 测当前选择内容"+selectedPosition);
        friends = (List<FriendBean>) getIntent().getSerializableExtra("FRIEND_BEAN_LIST");
        // Only the entry at selectedPosition is marked. With 4 entries and position 2, only index
        // 2 is set, while an out-of-range position marks none; other entries keep the flag they
        // arrived with.
        if (friends != null && friends.size() > 0) {
            for(int i = 0; i < friends.size();i++){
                if(i == selectedPosition){
                    friends.get(i).setChoosed(true);
                }
            }
            adapter.setNewData(friends);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendActivity.start(equipmentListActivity.this);
            }
        });
        adapter.setListener(new EquipmentAdapter.PositionSelectListener() {
            @Override
            public void onPositionSelected(int position) {
                // Exactly one entry ends up chosen: the tapped one is set and every other one is
                // cleared, then the list is redrawn before the result is returned.
                friends.get(position).setChoosed(true);
                for(int i = 0; i < friends.size(); i++){
                    if(i != position){
                        friends.get(i).setChoosed(false);
                    }
                }
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                // The caller reads the chosen index from "curPosition" in its activity result.
                intent.putExtra("curPosition", position);
                setResult(Activity.RESULT_OK, intent);
                Log.d("==测试equipmentListActivity", "onClick: 测试当前位置"+position);
                finish();
            }
        });
    }

    /**
     * 创建一个Presenter
     */
    public equipmentPresenter createPresenter() {
        // Stored in a field so the presenter and the activity share one RxPermissions; onDestroy
        // drops this reference.
        rxPermissions = new RxPermissions(this);
        return new equipmentPresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }

    @Override
    public void showMessage(String message) {
        LogUtils.checkNotNull(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.checkNotNull(message);
        switch (message.what) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.rxPermissions = null;
    }

    /**
     * Sticky, so a message posted before this subscriber registered is still delivered, on the
     * main thread; only what 100001 is handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this,message);
                break;
        }
    }
}
