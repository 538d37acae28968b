/*
 * Shows the stored walking-step history as a vertical list. On start it asks WalkRecordPresenter
 * to reset the record, passing a message bound to this view. When a message with what 0 comes
 * back, the list is read from shared preferences under "STEP_LIST", the key WalkStepActivity
 * writes, and not from the message itself. EventBus messages with what 100001 are passed to
 * ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.WalkRecordPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.StepAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkRecordActivity extends BaseActivity implements MvpView {

    @BindView(R.id.yl)
    RecyclerView recordRV;

    private StepAdapter adapter;

    /**
     * Replaced by whatever object is stored under "STEP_LIST" when handleMessage runs, so it can
     * become null.
     */
    List<StepBean> stepList =new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, WalkRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.al;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        ActivityUtils.register(this);
        //获取计步记录
        ((WalkRecordPresenter) presenter).resetWalkRecord(Message.obtain(this));
    }

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    public WalkRecordPresenter newPresenter() {
        return new WalkRecordPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void handleMessage(Message message){
        // Only what 0 is handled; any other message is ignored.
        switch (message.what){
            case 0:
                //获取计步记录，填充列表
                stepList =(List<StepBean>)SharedPrefUtils.getObject(LbsApp.getContext(),"STEP_LIST");
                // A null result, meaning nothing stored or unreadable, leaves the RecyclerView
                // without an adapter, so the screen stays blank; an empty stored list still gets
                // an adapter, with no rows.
                if(stepList !=null){
                    // Every what-0 message builds a new adapter and layout manager instead of
                    // updating the existing adapter.
                    adapter =new StepAdapter(stepList,WalkRecordActivity.this);
                    LinearLayoutManager layoutManager =new LinearLayoutManager(WalkRecordActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recordRV.setLayoutManager(layoutManager);
                    recordRV.setAdapter(adapter);
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {

    }


    /**
     * With sticky set, EventBus also delivers the most recent sticky android.os.Message posted
     * before this subscriber registered; ThreadMode.MAIN runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        // Only this code is passed on; other messages on the bus are ignored here.
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }
}
