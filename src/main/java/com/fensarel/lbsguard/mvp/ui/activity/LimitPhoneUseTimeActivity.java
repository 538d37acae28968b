/*
 * Runs a screen where a parent picks an hours/minutes/seconds limit for a friend's device, turns
 * it on or off, and watches the limit count down. initData builds the picker and starts a
 * once-per-second timer. It then asks the presenter for a hub token and the saved limit, whose
 * replies come back through handleMessage. After a save reply, sendCommand pushes command 9001
 * over a SignalR hub and a 7-second timeout is armed. A matching 9002 reply from the hub cancels
 * that timeout and shows success. The timer thread, the main-thread handler and the click handler
 * share remainingSeconds and isOpen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Single;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.contrarywind.view.WheelView;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnExtraBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;
import com.fensarel.lbsguard.mvp.presenter.LimitPhoneUseTimePresenter;
import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HubConnection;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LimitPhoneUseTimeActivity extends BaseActivity implements MvpView {


    /**
     * Current picker selection, written by the picker's OnTimeSelectListener. All three start at 0
     * to match the wheels opening at 00:00:00.
     */
    private int hour = 0,minute=0,second=0;
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    private FriendBean friend;
    @BindView(R.id.kb)
    ImageView limit_btn;
    @BindView(R.id.ey)
    TextView countdown_text;
    @BindView(R.id.wc)
    RelativeLayout time_view;
    @BindView(R.id.ez)
    View countdown_view;

    /**
     * Ticks once per second from initData. It is cancelled in onDestroy so ticks stop posting to a
     * destroyed screen.
     */
    private Timer timer = new Timer();
    private HubConnection hubConnection;
    private OnTimeConnExtraBean extraBean;
    private String connId;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.t;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      initPicker();
      // If the FRIEND_BEAN extra is missing, an empty FriendBean with an empty key takes its
      // place, so the later friend.getFriendUserId() calls still have an object to call.
      friend=(FriendBean)getIntent().getSerializableExtra("FRIEND_BEAN");
        if(friend==null){
            friend=new FriendBean();
            friend.setFriendKey("");
        }
        bindLimitButton();
        // The timer ticks with no initial delay, but a tick does nothing until isOpen is 1 and
        // remainingSeconds is above 0. The two presenter calls after it get their answers in
        // handleMessage: the token string under what 999 and a LimitPhoneBean under what 1.
        timer.schedule(new CountdownTask(), 0, 1000);
        ((LimitPhoneUseTimePresenter) presenter).requestChatToken(com.app.lib.mvp.Message.obtain(this),((LimitPhoneUseTimePresenter) presenter).getUserId(), friend.getFriendUserId(),3001);
        ((LimitPhoneUseTimePresenter) presenter).fetchLimitPhoneTime(com.app.lib.mvp.Message.obtain(this),friend.getFriendUserId());
    }

    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    public LimitPhoneUseTimePresenter createPresenter() {
        return new LimitPhoneUseTimePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The timer is cancelled and queued handler work is dropped, which includes a pending
     * timeoutTask. The hub connection is stopped too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel(); // 关闭计时器
        handler.removeCallbacksAndMessages(null);//移除消息队列
        if (hubConnection != null) {
            hubConnection.stop();
        }
    }

    /**
     * Seconds left on a running limit. updateView sets it from server times, onLimitClick sets it
     * from the picker, and CountdownTask decrements it.
     */
    private long remainingSeconds;
    /**
     * 1 means a limit is running and the countdown is shown; 0 means off and the picker is shown.
     */
    private int isOpen;

    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {
        LogUtils.log(message);
        switch (message.what){
            case 999:
                connectHub((String) message.obj);
                break;
            // The command goes out before the timeout is armed. If the hub is not connected,
            // sendCommand sends nothing, no 9002 reply can arrive, and message 3 (failure) shows
            // after 7 seconds. Refetching the limit then refreshes the view with the saved state.
            case 0:
                sendCommand(9001);
                handler.postDelayed(timeoutTask,7000);
                ((LimitPhoneUseTimePresenter) presenter).fetchLimitPhoneTime(com.app.lib.mvp.Message.obtain(this),friend.getFriendUserId());
                break;
            case 1:
                LimitPhoneBean limitPhoneBean=(LimitPhoneBean)message.obj;
                isOpen=limitPhoneBean.getIsOpen();
                updateView(isOpen,limitPhoneBean);
                break;
        }
    }


    /**
     * Runs on the Timer thread, so the new value goes through handler to reach the views on the
     * main thread. For example, 300 becomes 299 and is shown as 00:04:59.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (remainingSeconds > 0&&isOpen==1) {
                remainingSeconds--;
                Message message = new Message();
                message.what = 1;
                message.obj = remainingSeconds;
                handler.sendMessage(message);
            }
        }
    }



    private void initPicker() {
        Calendar calendar=Calendar.getInstance();
        // Zeroing every field makes the hour, minute and second wheels open at 00:00:00. setType
        // below shows only those three wheels.
        calendar.set(0,0,0,0,0,0);
        com.bigkoo.pickerview.listener.OnTimeSelectListener listener=new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                hour=calendar.get(Calendar.HOUR_OF_DAY);
                minute=calendar.get(Calendar.MINUTE);
                second=calendar.get(Calendar.SECOND);
            }
        };
        // The picker uses custom layout R.layout.du and is drawn inside time_view. Outside taps
        // and the back key cannot dismiss it, so it stays on screen until updateView hides
        // time_view.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, listener).setLayoutRes(R.layout.du, (v) -> {
                            bindPickerLayout(v);
                })
                .setType(new boolean[]{false, false, false, true, true, true}).setLabel("", "", "", "", "", "")
                .setDividerColor(Color.parseColor("#232325")).isCenterLabel(true)
                .setContentTextSize(20)
                .setDate(calendar)
                .setTextColorCenter(Color.WHITE)
                .setTextColorOut(Color.parseColor("#7F7994"))
                .setDecorView(time_view)
                .setBgColor(Color.BLACK)
                .setOutSideColor(Color.parseColor("#232325"))
                .setOutSideCancelable(false)
                .build();
        timePicker.show();
        timePicker.setKeyBackCancelable(false);
    }

    /**
     * Hooks the three wheels so that each scroll pushes the selection into hour, minute and second
     * at once, with no confirm step.
     */
    private void bindPickerLayout(View v) {
        WheelView hourv=(WheelView) v.findViewById(R.id.ir);
        WheelView minutev=(WheelView) v.findViewById(R.id.mg);
        WheelView secondv=(WheelView) v.findViewById(R.id.s7);
        hourv.setOnItemSelectedListener((index)->{onHourSelected(index);});
        minutev.setOnItemSelectedListener((index)->{onMinuteSelected(index);});
        secondv.setOnItemSelectedListener((index)->{onSecondSelected(index);});
    }

    /**
     * Each wheel change calls returnData() on the picker. The chosen values are then read through the
     * listener set up in initPicker.
     */
    private void onSecondSelected(int index) {
        timePicker.returnData();
    }

    private void onMinuteSelected(int index) {
        timePicker.returnData();
    }

    private void onHourSelected(int index) {
        timePicker.returnData();
    }

    private void bindLimitButton() {
        // throttleFirst drops any further taps within one second of an accepted tap, so one quick
        // double tap cannot toggle the limit twice.
        com.jakewharton.rxbinding4.view.RxView.clicks(limit_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            onLimitClick(o);
        });
    }

    private void onLimitClick(kotlin.Unit o) throws Throwable {
        // Turning a limit on needs at least 10 whole minutes, and seconds are ignored. For
        // example, 0h 9m 59s gives 9 < 10 and is rejected. Turning a limit off (isOpen 1) skips
        // this check.
        if (hour * 60 + minute < 10&&isOpen==0) {
            ToastUtils.showLongRes(R.string.f2);
        } else {
            remainingSeconds = hour * 60 * 60 + minute * 60 + second;
            // Flips 0 to 1 and 1 to 0. The bean saved carries the current epoch second as its
            // start, the picker total as its limit, and the new state.
            isOpen= Math.abs(isOpen-1);
            ((LimitPhoneUseTimePresenter) presenter).saveLimitPhoneTime(com.app.lib.mvp.Message.obtain(this),new LimitPhoneBean(System.currentTimeMillis()/1000,remainingSeconds,isOpen),
                    friend.getFriendUserId());
        }
    }

    private static final int COMMAND_SUCCESS=9002;

    /**
     * Sends a command only when the hub is CONNECTED. Each send gets a fresh connId, and hub
     * replies are matched against that id.
     */
    private void sendCommand(int command) {
        if (hubConnection != null && hubConnection.getConnectionState() == HubConnectionState.CONNECTED) {
            Map<String, Object> args = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            connId=UUID.randomUUID().toString();
            Log.d("uuid:",connId);
            data.put("connId",connId);
            data.put("uId", friend.getFriendUserId());
            data.put("aiccUserId",((LimitPhoneUseTimePresenter) presenter).getUserId());
            args.put("executType",command);
            // data is serialised to a JSON string before it is placed in args, so the hub receives
            // JSON with a nested JSON string in its data field.
            args.put("data", com.alibaba.fastjson.JSON.toJSONString(data));
            hubConnection.send("SendCommand",com.alibaba.fastjson.JSON.toJSONString(args));
        }
        // When not connected, it only tries a blocking start. The command is not sent again
        // afterwards.
        if (hubConnection != null && hubConnection.getConnectionState() != HubConnectionState.CONNECTED) {
            try {
                hubConnection.start().blockingAwait();
            } catch (Exception e) {
            }
        }
    }

    private void connectHub(String token) {
        // The token provider is deferred but always yields the same token string captured here.
        hubConnection = HubConnectionBuilder.create(HttpRequest.toServer("https://signal.example/hub")).withAccessTokenProvider(Single.defer(() -> {
            return createTokenProvider(token);
        })).build();
        hubConnection.on("ReceiveCommand", new Action1() {
            @Override
            public void invoke(Object payload) {
                handleCommand((String) payload);
            }
            public void handleCommand(String data) {
                // The reply's data field is itself a JSON string, so it is parsed a second time
                // into OnTimeConnExtraBean.
                OnTimeConnBean bean = com.alibaba.fastjson.JSON.parseObject(data, OnTimeConnBean.class);
                if (!TextUtils.isEmpty(bean.getData())) {
                    extraBean = com.alibaba.fastjson.JSON.parseObject(bean.getData(), OnTimeConnExtraBean.class);
                } else {
                    extraBean = new OnTimeConnExtraBean();
                }
                // Replies whose connId does not match the last command are dropped, as are all
                // replies before the first command. An empty data payload gives a new
                // OnTimeConnExtraBean with no connId, which never matches.
                if (connId == null || !connId.equals(extraBean.getConnId())) {
                    return;
                }
                // Only 9002 is handled. It cancels the pending failure timeout and posts message 2
                // (success).
                switch (bean.getExecutType()) {
                    case COMMAND_SUCCESS:
                        handler.removeCallbacks(timeoutTask);
                        handler.sendEmptyMessage(2);
                        break;
                }
            }
        }, String.class);
        // When the connection closes while the screen lives, one blocking reconnect is tried.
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
            // start() is asynchronous here. A failure reported later is shown on the UI thread,
            // while an exception thrown right away is caught below.
            hubConnection.start().subscribe(() -> { }, e -> runOnUiThread(() -> ToastUtils.showLong("当前网络信号弱,请退出重试")));
        } catch (Exception e) {
            ToastUtils.showLong("当前网络信号弱,请退出重试");
        }
    }

    private static Single<String> createTokenProvider(String token) throws Exception {
        return Single.just(token);
    }

    /**
     * Created on the main thread, so its messages are handled there. Message 1 is a countdown
     * tick, 2 a success toast and 3 a failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    long totalSeconds = (Long) msg.obj;
                    // Splits seconds into HH:MM:SS. For example, 3725 gives 01:02:05.
                    countdown_text.setText(String.format("%02d", totalSeconds / 3600)
                            + ":" + String.format("%02d", ((totalSeconds % 3600) / 60))
                            + ":" + String.format("%02d", totalSeconds % 60));
                    break;
                case 2:
                    ToastUtils.showLong("设置成功");
                    break;
                case 3:
                    ToastUtils.showLong("设置失败，请查看孩子端是否在线并重新设置");
                    break;
            }
        }
    };
    /**
     * Posted 7 seconds after a command and removed when the matching 9002 reply arrives. If it
     * runs, the failure toast (message 3) is shown.
     */
    private Runnable timeoutTask=new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(3);
        }
    };

    private void updateView(int isOpen, LimitPhoneBean limitPhoneBean) {
        if(isOpen==1){
            time_view.setVisibility(View.GONE);
            countdown_view.setVisibility(View.VISIBLE);
            // Seconds left are the start plus the limit minus now, with a past end clamped to 0.
            // For example, start 1000, limit 600 and now 1300 give 300.
            remainingSeconds=limitPhoneBean.getStartTime()+limitPhoneBean.getLimitTime()-System.currentTimeMillis()/1000;
            if(remainingSeconds<0){
                remainingSeconds=0;
            }else {
                remainingSeconds=limitPhoneBean.getStartTime()+limitPhoneBean.getLimitTime()-System.currentTimeMillis()/1000;
            }
            limit_btn.setImageDrawable(getDrawable(R.drawable.ix));
        } else{
            time_view.setVisibility(View.VISIBLE);
            countdown_view.setVisibility(View.GONE);
            limit_btn.setImageDrawable(getDrawable(R.drawable.iy));
        }
    }


}
