/*
 * Runs a screen that shows and edits a daily total usage limit for one app on a friend's device,
 * plus that app's list of time-out entries. initData reads the FRIEND_BEAN and APP extras, loads
 * the limit config, wires the checkbox and the reset link, and requests a hub token. The config
 * reply (what 0) fills the list and the checkbox, and the token reply (what 999) opens a SignalR
 * hub. The user's picker choice arrives in onDateSelected, which saves it through the presenter. A
 * what-1 reply then pushes command 7001 to the device over the hub.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Single;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.LimitBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnExtraBean;
import com.fensarel.lbsguard.app.net.bean.TimeBean;
import com.fensarel.lbsguard.app.net.bean.TimeOutBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.IntCallback;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.LimitUsePresenter;
import com.fensarel.lbsguard.mvp.ui.View.TimePickerDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.TimeOutAdapter;
import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HubConnection;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class LimitUseActivity extends BaseActivity implements MvpView, IntCallback {
    @BindView(R.id.total_btn)
    CheckBox total_btn;
    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.show_total)
    TextView show_total;
    @BindView(R.id.reset_total)
    TextView reset_total;
    @BindView(R.id.time_out_rv)
    RecyclerView time_out_rv;
    @BindView(R.id.empty_picture)
    ImageView empty_picture;
    @BindView(R.id.empty_tip)
    TextView empty_tip;


    private TimeOutAdapter adapter;
    /**
     * Replaced by the server's list each time a config reply arrives.
     */
    private List<TimeOutBean> timeOutList=new ArrayList<>();

    AppBean appBean;
    FriendBean friend;
    LimitBean limitBean;
    private HubConnection hubConnection;
    private String connId;
    private OnTimeConnExtraBean extraBean;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.u;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);

        friend=(FriendBean)getIntent().getSerializableExtra("FRIEND_BEAN");
        appBean =(AppBean)getIntent().getSerializableExtra("APP");
        // The APP extra is used without a null check. Its app name titles the bar, and its
        // application id keys every fetch and update.
        action_bar.getTitleTextView().setText(appBean.getAppName());
        ((LimitUsePresenter) presenter).fetchLimitConfig(Message.obtain(this),appBean.getUserDeviceApplicationId());
        total_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touch-driven changes pass this guard. setChecked calls from code (config
                // load, onSelected) neither open the picker nor clear the limit.
                if(!buttonView.isPressed()){
                    return;
                }
                if(isChecked){
                    showTimePicker(0,false);
                }else {
                    // Unchecking clears the limit on the server with limit type 0 and duration 0.
                    reset_total.setVisibility(View.INVISIBLE);
                    show_total.setText("每日限制该应用的使用总时长时间");
                    ((LimitUsePresenter) presenter).updateApplicationInfo(Message.obtain(LimitUseActivity.this),appBean.getUserDeviceApplicationId(),0,0L);
                }
            }
        });
        // The reset link reopens the picker in update mode. Taps within 2 seconds of an accepted
        // tap are dropped.
        com.jakewharton.rxbinding4.view.RxView.clicks(reset_total).throttleFirst(2, TimeUnit.SECONDS).subscribe((o)->{
            onResetClick(o);
        });
        ((LimitUsePresenter) presenter).requestChatToken(Message.obtain(this),((LimitUsePresenter) presenter).getUserId(), friend.getFriendUserId(),3001);
    }

    private void onResetClick(kotlin.Unit o) throws Throwable {
        showTimePicker(0,true);
    }


    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    public LimitUsePresenter createPresenter() {
        return new LimitUsePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
           switch (message.what){
               // A config reply carries a LimitBean. An empty or null time-out list shows the
               // empty picture and tip in place of the list.
               case 0:
                   limitBean=(LimitBean)message.obj;
                   timeOutList=limitBean.getUserTimeOutList();
                   if(timeOutList==null||timeOutList.size()==0){
                       empty_picture.setVisibility(View.VISIBLE);
                       empty_tip.setVisibility(View.VISIBLE);
                   }else {
                       empty_picture.setVisibility(View.GONE);
                       empty_tip.setVisibility(View.GONE);
                   }
                   adapter=new TimeOutAdapter(timeOutList,this);
                   LinearLayoutManager layoutManager=new LinearLayoutManager(this);
                   layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                   time_out_rv.setLayoutManager(layoutManager);
                   time_out_rv.setAdapter(adapter);
                   time_out_rv.addItemDecoration(new DividerItemDecoration(this,
                           DividerItemDecoration.VERTICAL));

                   // Limit type 0 leaves the checkbox as it is. Type 1 checks it without firing
                   // the picker, because of the isPressed guard, and shows the stored duration.
                   if(limitBean.getLimitType()==0){
                   }else if(limitBean.getLimitType()==1){
                       total_btn.setChecked(true);
                       reset_total.setVisibility(View.VISIBLE);
                       // Duration is in seconds. For example, 5400 gives 1 hour and 30 minutes.
                       long minutes = limitBean.getDuration()/60 % 60;
                       long hours = limitBean.getDuration() /3600;
                       show_total.setText("每日限制该应用的使用总时长时间："+hours+"小时"+minutes+"分钟");
                   }
                   break;
               // A what-1 reply carrying a TimeBean leads to command 7001 being pushed to the
               // device over the hub.
               case 1:
                   TimeBean timeBean=(TimeBean) message.obj;
                   timeBean.getLimitType();
                   timeBean.getDuration();
                   sendCommand();
                   break;
               case 999:
                   connectHub((String) message.obj);
                   break;
           }
    }

    @Override
    public void onSelected(int type) {
        if(type==0){
            total_btn.setChecked(false);
        }
    }

    @Override
    public void onDateSelected(int id, int hours, int minutes) {
        if(id==0){
            reset_total.setVisibility(View.VISIBLE);
            show_total.setText("每日限制该应用的使用总时长时间："+hours+"小时"+minutes+"分钟");
        }
        ((LimitUsePresenter) presenter).updateApplicationInfo(Message.obtain(this),appBean.getUserDeviceApplicationId(),id+1,(hours*60+minutes)*60);
    }

    public void showTimePicker(int id, boolean isUpdate) {
        TimePickerDialog timePickerDialog = TimePickerDialog.create(this,id,isUpdate);
        timePickerDialog.setCallback(this);
        timePickerDialog.show();
    }


    /**
     * Sticky, so an event posted before this screen registered is still delivered, on the main
     * thread. Only what 100001 is handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message){
        switch (message.what){
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }
    }

    private void connectHub(String token) {
        hubConnection = HubConnectionBuilder.create(HttpRequest.toServer("https://signal.example/hub")).withAccessTokenProvider(Single.defer(() -> {
            return createTokenProvider(token);
        })).build();
        hubConnection.on("ReceiveCommand", new Action1() {
            @Override
            public void invoke(Object payload) {
                handleCommand((String) payload);
            }
            public void handleCommand(String data) {
                OnTimeConnBean bean = com.alibaba.fastjson.JSON.parseObject(data, OnTimeConnBean.class);
                if (!TextUtils.isEmpty(bean.getData())) {
                    extraBean = com.alibaba.fastjson.JSON.parseObject(bean.getData(), OnTimeConnExtraBean.class);
                } else {
                    extraBean = new OnTimeConnExtraBean();
                }
                // Only a reply that echoes the connId of the last sendCommand gets past this
                // point. Replies for any other id are ignored.
                if (!extraBean.getConnId().equals(connId)) {
                    return;
                }
                bean.getExecutType();
            }
        }, String.class);
        hubConnection.onClosed(new OnClosedCallback() {
            @Override
            public void invoke(Exception error) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    hubConnection.start().blockingAwait();
                } catch (Exception e) {
                    ToastUtils.showLong("当前网络信号弱,请退出重试");
                }
            }
        });
        try {
            hubConnection.start().subscribe(() -> { }, e -> runOnUiThread(() -> ToastUtils.showLong("当前网络信号弱,请退出重试")));
        } catch (Exception e) {
            ToastUtils.showLong("当前网络信号弱,请退出重试");
        }
    }

    private static Single<String> createTokenProvider(String token) throws Exception {
        return Single.just(token);
    }

    /**
     * Sends command 7001 only when the hub is CONNECTED, under a fresh connId. No timeout is
     * armed, so no outcome is shown to the user.
     */
    private void sendCommand() {
        if (hubConnection != null && hubConnection.getConnectionState() == HubConnectionState.CONNECTED) {
            Map<String, Object> args = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            connId=UUID.randomUUID().toString();
            Log.d("uuid:",connId);
            data.put("connId",connId);
            data.put("uId", friend.getFriendUserId());
            data.put("aiccUserId",((LimitUsePresenter) presenter).getUserId());
            args.put("executType",7001);
            args.put("data", com.alibaba.fastjson.JSON.toJSONString(data));
            hubConnection.send("SendCommand",com.alibaba.fastjson.JSON.toJSONString(args));
        }
        // When not connected, it tries a blocking start but does not resend the command
        // afterwards.
        if (hubConnection != null && hubConnection.getConnectionState() != HubConnectionState.CONNECTED) {
            try {
                hubConnection.start().blockingAwait();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the hub on destroy ends the connection this screen opened in connectHub.
        super.onDestroy();
        if(hubConnection!=null){
            hubConnection.stop();
        }
    }
}
