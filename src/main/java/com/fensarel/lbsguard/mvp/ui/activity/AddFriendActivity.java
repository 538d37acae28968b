/*
 * Pairs a family member with this account. The screen asks AddFriendPresenter for a pairing code,
 * shows it as a QR image and as copyable text, and sends an add-device request when the button is
 * tapped. In parallel it fetches a relay token over an encrypted HTTP call and opens a SignalR hub
 * connection. A ReceiveCommand addressed to the logged-in user with execute type 8000 reaches the
 * main-thread handler, which ends the screen with result 123. Presenter message 2 ends it with
 * RESULT_OK instead.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Single;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.ClipboardUtils;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnExtraBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.ShareUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.AddFriendPresenter;
import com.fensarel.lbsguard.mvp.ui.View.VideoDialogLayer;
import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.OnClosedCallback;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加家人
 */
public class AddFriendActivity extends BaseActivity implements MvpView {
    @BindView
    TextView add_friend_share;
    @BindView
    ImageView add_friend_qr_code;
    @BindView
    ImageView add_friend_button;
    @BindView
    TextView add_friend_pw_input;
    @BindView
    TextView add_friend_video_course;

    /**
     * Created in connectHub only after a token arrives; until then it stays null, which is why
     * onDestroy checks for null.
     */
    private HubConnection hubConnection;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * Both beans are overwritten by each ReceiveCommand payload and hold only the most recent
     * command and its inner data.
     */
    private OnTimeConnExtraBean extraBean;
    private OnTimeConnBean connBean;

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    /**
     * Request code 1001 lets the fragment's onActivityResult see either RESULT_OK or 123.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), AddFriendActivity.class);
        fragment.startActivityForResult(intent, 1001);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData(Bundle data) {
        ActivityUtils.register(this);
        bindClicks();
        ((AddFriendPresenter) presenter).fetchParentCode(Message.obtain(this));

        // Requests a relay token from the stored user id to pid1 with function type 8000. The hub
        // is connected only if the response carries non-empty data.
        requestToken(SharedPrefUtils.getString(LbsApp.getContext(), "sp_key_user_id"),"pid1",8000);

        // Command 8000 from the hub closes this screen with result 123
        handler = new Handler(){
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 8000:
                        setResult(123);
                        finish();
                        break;
                }

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId(Bundle data) {
        return R.layout.g;
    }

    public AddFriendPresenter createPresenter() {
        return new AddFriendPresenter(AppHelper.obtainAppComponent(this));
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

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1: {
                String code = (String) message.obj;//获取配对码成功
                // The code is encoded into a 156×156 QR bitmap, with the decoded mipmap image
                // passed as the logo argument.
                Bitmap bitmap = CodeUtils.createImage(
                        code, 156, 156
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.a));
                add_friend_qr_code.setImageBitmap(bitmap);

                add_friend_pw_input.setText(getString(R.string.a3, code));
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view still runs after the copy.
                add_friend_pw_input.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardUtils.copy(AddFriendActivity.this, code);
                        ToastUtils.showShort("绑定密码已复制");
                        return false;
                    }
                });
                pairCode = code;
                // Each code-1 message adds another click subscription to the button, throttled to
                // one tap per second. Every subscription sends the code it captured.
                com.jakewharton.rxbinding4.view.RxView.clicks(add_friend_button).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
                    requestPairing(code, event);
                });
            }
            break;
            case 2: {//配对成功事件
                setResult(RESULT_OK);
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The outcome comes back through handleMessage, where code 2 closes the screen with RESULT_OK.
     */
    private void requestPairing(String code, kotlin.Unit event) throws Throwable {
        ((AddFriendPresenter) presenter).addDevice(Message.obtain(this), code);
    }

    /**
     * Holds the last pairing code from message 1; it stays empty until that message arrives.
     */
    private String pairCode = "";
    private int state = 0;

    /**
     * The onClosed callback checks isDestroyed and skips reconnecting once the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hubConnection != null) {
            hubConnection.stop();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    private void onShareClick(kotlin.Unit event) throws Throwable {
        ShareUtils.shareMine(this);
    }

    private void bindClicks() {
        com.jakewharton.rxbinding4.view.RxView.clicks(add_friend_share).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
            onShareClick(event);
        });
        com.jakewharton.rxbinding4.view.RxView.clicks(add_friend_video_course).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
            onVideoCourseClick(event);
        });
    }

    private void onVideoCourseClick(kotlin.Unit event) throws Throwable {
        // Plays raw resource c in a VideoDialogLayer, which dismisses itself when the video ends.
        VideoDialogLayer videoDialogLayer = new VideoDialogLayer(this, R.raw.c);
        videoDialogLayer.show();
    }

    /**
     * Sticky delivery on the main thread, with the same dispatch as the other screens: only what
     * 100001 goes to ActivityUtils.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001: {
                ActivityUtils.handleEvent(this, message);
            }
            break;
            default:
                break;
        }
    }

    public void requestToken(String fromUser, String toUser, int functionType) {
        // The four entries are serialized by fastjson into a JSON object of strings. Pid is fixed
        // at "2", and functionType is concatenated into text, so 8000 becomes "8000". onError does
        // nothing, so a failed request leaves the screen without a hub connection.
        Map<String, String> params = new HashMap<>();
        params.put("FromUser", fromUser);
        params.put("ToUser", toUser);
        params.put("Pid", "2");
        params.put("FunctionType", functionType + "");
        HttpRequest.postEncryptedWithTokenV2("https://rts.push-host.example/api/relay/token", com.alibaba.fastjson.JSON.toJSONString(params), new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (!TextUtils.isEmpty(response.getData())) {
                    connectHub(response.getData());
                }
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        }));
    }

    private void connectHub(String token) {
        // The token provider is deferred, so Single.just is rebuilt each time the connection asks
        // for a token. It always yields the same token from this one response.
        hubConnection = HubConnectionBuilder.create(HttpRequest.toServer("https://rts.push-host.example/relayhub"))
                .withAccessTokenProvider(
                        Single.defer(() -> createTokenProvider(token))
                ).build();

        hubConnection.on("ReceiveCommand", new Action1<String>() {
            @Override
            public void invoke(String payload) {
                handleCommand(payload);
            }

            public void handleCommand(String payload) {
                // Payloads without inner data get an empty extra bean. A command is acted on only
                // when its inner uId equals the stored user id and the login flag is set; any
                // execute type other than 8000 is ignored.
                boolean isLogin = SharedPrefUtils.getBoolean(LbsApp.getContext(), "sp_key_is_login");
                connBean = com.alibaba.fastjson.JSON.parseObject(payload, OnTimeConnBean.class);
                if (!TextUtils.isEmpty(connBean.getData())) {
                    extraBean = com.alibaba.fastjson.JSON.parseObject(connBean.getData(), OnTimeConnExtraBean.class);
                } else {
                    extraBean = new OnTimeConnExtraBean();
                }
                if (SharedPrefUtils.getString(LbsApp.getContext(), "sp_key_user_id").equals(extraBean.getuId()) && isLogin) {
                    switch (connBean.getExecutType()) {
                        case 8000:
                            handler.sendEmptyMessage(8000);
                            break;
                    }
                }

            }
        }, String.class);

        // Every close while the screen lives triggers a blocking reconnect; errors are dropped, so a
        // failed reconnect is not retried again here.
        hubConnection.onClosed(new OnClosedCallback() {
            @Override
            public void invoke(Exception e) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    hubConnection.start().blockingAwait();
                } catch (Exception e1) {
                }
            }
        });
        try {
            // Start connects in the background; a failure leaves the hub disconnected without notice.
            hubConnection.start().subscribe(() -> { }, error -> { });
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the already fetched token. No new token is requested when the connection asks again.
     */
    private static Single<String> createTokenProvider(String token) throws Exception {
        return Single.just(token);
    }
}
