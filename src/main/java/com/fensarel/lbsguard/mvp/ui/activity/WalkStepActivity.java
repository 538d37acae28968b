/*
 * Shows today's step count for a friend passed in the launching intent and links to the step
 * history. initData makes the count views visible, asks WalkStepPresenter to load steps for that
 * friend and wires a throttled click on the record row. A message with what 0 carries the step
 * list. The list is saved to shared preferences as "STEP_LIST", which WalkRecordActivity later
 * reads, and its first entry decides whether today's count or the empty text is shown.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.WalkStepPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkStepActivity extends BaseActivity implements MvpView {

    @BindView(R.id.v2)
    TextView stepCount;

    @BindView(R.id.wp)
    TextView today;

    @BindView(R.id.n9)
    ImageView moreRecord;

    @BindView(R.id.v5)
    TextView step_tv;

    @BindView(R.id.gk)
    TextView empty_tv;

    @BindView(R.id.i5)
    RelativeLayout go_to_record;

    /**
     * Holds the last list received; handleMessage sets it to message.obj, so it can become null.
     */
    List<StepBean> stepList =new ArrayList<>();

    FriendBean friend;

    /**
     * The friend travels as a Serializable extra under "FRIEND_BEAN"; initData reads it back with
     * the same key.
     */
    public static void start(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, WalkStepActivity.class);
        intent.putExtra("FRIEND_BEAN", friendBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ah;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        ActivityUtils.register(this);
        // Null when the activity was started without the extra; it is passed to the presenter as
        // it is.
        friend = (FriendBean)getIntent().getSerializableExtra("FRIEND_BEAN");
        // Starts in the has-steps state; handleMessage switches to the empty text only when the
        // list has no entry for today.
        stepCount.setVisibility(View.VISIBLE);
        step_tv.setVisibility(View.VISIBLE);
        empty_tv.setVisibility(View.GONE);
        ((WalkStepPresenter) presenter).loadSteps(Message.obtain(this),friend);

        //跳转到步数记录界面
        com.jakewharton.rxbinding4.view.RxView.clicks(go_to_record).throttleFirst(2L, TimeUnit.SECONDS).subscribe(click -> onRecordClicked(click));

    }

    /**
     * throttleFirst lets the first tap through and drops further taps for two seconds, so a double
     * tap opens WalkRecordActivity once.
     */
    private void onRecordClicked(kotlin.Unit click) throws Throwable {
        WalkRecordActivity.start(WalkStepActivity.this);
    }

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    public WalkStepPresenter newPresenter() {
        return new WalkStepPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 0:
                stepList =(List<StepBean>)message.obj;
                // A null list changes nothing: the count views stay visible and the date label is
                // not set.
                if(stepList !=null){
                    // Saving here is what feeds WalkRecordActivity, which reads the same key
                    // instead of receiving the list.
                    SharedPrefUtils.put(LbsApp.getContext(),"STEP_LIST",stepList);
                    Calendar calendar =Calendar.getInstance();
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH counts from zero, so the third month reads 2 and becomes 3,
                    // both for the comparison and for the label.
                    int month = calendar.get(Calendar.MONTH)+1;
                    // createDay is compared with today as yyyyMMdd, e.g. 20240315. An empty list
                    // shows the empty text.
                    if(!stepList.isEmpty() && stepList.get(0).getCreateDay()==calendar.get(Calendar.YEAR)*10000+month*100+day){
                        // Only the first entry is compared with today; its walk number is shown as
                        // plain text.
                        stepCount.setText(stepList.get(0).getWalkNum() +"");
                    }else{
                        stepCount.setVisibility(View.GONE);
                        step_tv.setVisibility(View.GONE);
                        empty_tv.setVisibility(View.VISIBLE);
                    }
                    // The label is set in both branches, in the form month then 月 then day then 日,
                    // for example 3月7日.
                    today.setText(month+"月"+day+"日");
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        // Only what 100001 reaches ActivityUtils; it runs on the main thread and can be a sticky
        // message posted before registration.
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }

}
