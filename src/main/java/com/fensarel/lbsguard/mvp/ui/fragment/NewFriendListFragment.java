package com.fensarel.lbsguard.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.ApplicationManagerBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.MainAppBean;
import com.fensarel.lbsguard.app.net.bean.OnTimeConnBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.IntHolder;
import com.fensarel.lbsguard.app.utils.MainFunctionFactory;
import com.fensarel.lbsguard.app.utils.TimeFormatUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.app.view.MultistageProgress;
import com.fensarel.lbsguard.app.view.RvGallery;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.NewFriendListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.View.UnlockDialog;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.activity.equipmentListActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.ApplicationManagementAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.FriendListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.MainFunctionAdapter;
import com.haozhang.lib.SlantedTextView;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.rxjava3.core.Single;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the bound children in a gallery, and for the picked one the feature grid, its app
 * usage today, its latest agreement and its steps. The picked child is posted as a sticky
 * FriendBean for the agreements and messages tabs.
 */
public class NewFriendListFragment extends BaseFragment<NewFriendListPresenter> implements MvpView {

    /** The child's phone is asked for today's app usage with 5001 and answers 5002. */
    private static final int USAGE_ASK = 5001;
    private static final int USAGE_ANSWER = 5002;

    RvGallery rv_list;
    TextView use_app_count, add_convention, count_dot, update_time_text, app_count_time, step_date, step_count,
            appoint_content, appoint_create_time, appoint_type, app_name, appoint_time;
    RecyclerView main_function_list_rv, recycler_application;
    MultistageProgress progress_bar;
    LinearLayout goto_statistics, yes_guardian_state_oral, yes_guardian_state_count;
    View scroll_dot;
    RelativeLayout mask_top, mask_manage, mask_convention, mask_footer, application_manager,
            no_guardian_two_state_oral, no_guardian_two_state_count, app_name_time;
    ImageView file_attachment, appoint_image;
    SlantedTextView appoint_state;

    private FriendListAdapter friendAdapter;
    private MainFunctionAdapter functionAdapter;
    private ApplicationManagementAdapter applicationAdapter;
    /**
     * Never null: a load with no list replaces it with an empty one.
     */
    private List<FriendBean> friends = new ArrayList<>();
    private FriendBean friend;
    /**
     * Index of the picked child in friends. It is kept across reloads and falls back to 0 when the
     * list no longer reaches it.
     */
    private int position;
    /**
     * At most one hub is open: a new ask stops the earlier one, and onDestroy stops the last.
     */
    private HubConnection hub;

    @Override
    public NewFriendListPresenter createPresenter() {
        return new NewFriendListPresenter(AppHelper.obtainAppComponent(getActivity()), new RxPermissions(getActivity()));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        friendAdapter = new FriendListAdapter(R.layout.home_friend_item);
        View empty = View.inflate(getContext(), R.layout.home_friend_empty, null);
        // Shown only while no child is bound; a tap starts binding one.
        empty.setOnClickListener(v -> AddFriendActivity.startForResult(this));
        friendAdapter.setEmptyView(empty);
        friendAdapter.setListener(new FriendListAdapter.FriendActionListener() {
            @Override
            public void onPositionClicked(int position) {
                select(position);
            }

            @Override
            public void onViewClicked(View view) {
                Intent intent = new Intent(activity, equipmentListActivity.class);
                // Wrapped in an ArrayList to go as a Serializable extra. The request code 1002 is
                // matched in onActivityResult.
                intent.putExtra("FRIEND_BEAN_LIST", new ArrayList<>(friends));
                // The fragment's picked index, so the device list opens on the current child.
                intent.putExtra("Friend_POSITION", position);
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onFriendLongClicked(FriendBean bean) {
                ConfirmDialog dialog = new ConfirmDialog(activity, "解除监督", "是否解除对" + bean.getFriendName() + "的监督？", true);
                dialog.setListener(() -> presenter.deleteDevice(Message.obtain(NewFriendListFragment.this), bean));
                dialog.show();
            }

            @Override
            public void onFriendDetailClicked(FriendBean bean) {
                showRenameDialog(bean);
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_list.setAdapter(friendAdapter);

        functionAdapter = new MainFunctionAdapter(R.layout.home_function_item);
        // Before any child is loaded, the grid is built with no child and marked as not bound.
        functionAdapter.setNewData(MainFunctionFactory.buildMainFunctions(null, false));
        main_function_list_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        main_function_list_rv.setAdapter(functionAdapter);

        applicationAdapter = new ApplicationManagementAdapter(R.layout.home_app_item, getContext());
        recycler_application.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_application.setAdapter(applicationAdapter);

        add_convention.setOnClickListener(v -> addAgreement());
        // Both cards start in their empty layout until usage or an agreement arrives.
        showCards(false, false);
        if (repository().isFirstShow()) {
            showGuide(new RelativeLayout[]{mask_top, mask_manage, mask_convention, mask_footer}, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from binding or from the device list refreshes
        // the gallery. The answer comes back as message 1.
        presenter.loadDeviceList(Message.obtain(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hub != null) {
            hub.stop();
        }
    }

    private GlobalRepository repository() {
        return AppHelper.obtainAppComponent(getContext()).getRepositoryManager().obtainRepository(GlobalRepository.class);
    }

    /** The first-use guide: each mask hides on a tap and shows the next; after the last, a free trial is asked for. */
    private void showGuide(RelativeLayout[] masks, int index) {
        // Past the last mask. The flag is saved only after every mask has been tapped, so a guide
        // left midway shows again next time.
        if (index == masks.length) {
            repository().saveFirstShow();
            presenter.loadExperienceTime(Message.obtain(this));
            return;
        }
        masks[index].setVisibility(View.VISIBLE);
        // Each tap hides its own mask and shows the next, one index at a time.
        masks[index].setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            showGuide(masks, index + 1);
        });
    }

    /** Makes the child at the position the current one, tells the other tabs and loads its cards. */
    private void select(int position) {
        this.position = position;
        // With no children a blank FriendBean is used, so the grid and the other tabs always get a
        // non-null child; get(0) on an empty list would throw.
        friend = friends.isEmpty() ? new FriendBean() : friends.get(position);
        // Sticky, so tabs created later still receive the current child.
        EventBus.getDefault().postSticky(friend);
        functionAdapter.setNewData(MainFunctionFactory.buildMainFunctions(friend, !friends.isEmpty()));
        // The previous child's cards are hidden until this child's answers arrive.
        showCards(false, false);
        if (!friends.isEmpty()) {
            presenter.requestWalkSteps(Message.obtain(this), friend);
            presenter.loadAgreementList(Message.obtain(this), friend);
            // askUsage runs when a token arrives as message 999.
            presenter.requestChatToken(Message.obtain(this), presenter.getUserId(), friend.getFriendUserId(), USAGE_ASK);
        }
    }

    /**
     * Each card has a filled and an empty layout, and exactly one of each pair is visible. Callers
     * pass the current state of the card they leave alone.
     */
    private void showCards(boolean usage, boolean agreement) {
        yes_guardian_state_count.setVisibility(usage ? View.VISIBLE : View.GONE);
        no_guardian_two_state_count.setVisibility(usage ? View.GONE : View.VISIBLE);
        yes_guardian_state_oral.setVisibility(agreement ? View.VISIBLE : View.GONE);
        no_guardian_two_state_oral.setVisibility(agreement ? View.GONE : View.VISIBLE);
    }

    private void showRenameDialog(FriendBean bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cb, null);
        EditText name = view.findViewById(R.id.nx);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        view.findViewById(R.id.vc).setOnClickListener(v -> {
            // A blank name shows a prompt and keeps the dialog open.
            if (TextUtils.isEmpty(name.getText().toString())) {
                ToastUtils.showShort("请输入备注名称");
            } else {
                presenter.updateDeviceName(Message.obtain(this), bean, name.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /** The same gate as the agreements tab's create button. */
    private void addAgreement() {
        ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        // Non-VIP users are stopped unless the saved config has audit mode 1. With no saved config
        // they are stopped too.
        if (!SharedPrefUtils.getBoolean(LbsApp.getContext(), "sp_key_user_is_vip") && (config == null || config.getAuditMode() != 1)) {
            UnlockDialog dialog = UnlockDialog.create(activity);
            dialog.setListener(() -> startActivity(new Intent(activity, RechargeNewActivity.class)));
            dialog.show();
        } else if (friend != null && !TextUtils.isEmpty(friend.getFriendUserId())) {
            MakeAppointActivity.launchFromFragment(this, friend);
        } else {
            ToastUtils.showShort("当前未选中好友");
        }
    }

    /** Opens the hub with the token and asks the child's phone for today's app usage. */
    private void askUsage(String token) {
        // Stopped before it is replaced, so answers on the older connection no longer reach this
        // screen.
        if (hub != null) {
            hub.stop();
        }
        hub = HubConnectionBuilder.create(HttpRequest.toServer("https://signal.example/hub")).withAccessTokenProvider(Single.just(token)).build();
        // The handler runs off the main thread, so the answer is moved to the UI thread before it
        // reaches the presenter and the views. Commands other than 5002 are ignored.
        hub.on("ReceiveCommand", json -> {
            OnTimeConnBean bean = JSON.parseObject(json, OnTimeConnBean.class);
            if (bean.getExecutType() == USAGE_ANSWER) {
                activity.runOnUiThread(() -> presenter.parseMainAppBean(Message.obtain(this), bean.getData()));
            }
        }, String.class);
        Map<String, Object> data = new HashMap<>();
        // A new id for every ask.
        data.put("connId", UUID.randomUUID().toString());
        data.put("uId", friend.getFriendUserId());
        data.put("aiccUserId", presenter.getUserId());
        Map<String, Object> command = new HashMap<>();
        command.put("executType", USAGE_ASK);
        // data travels as a JSON string inside the command JSON, so it is encoded twice:
        // {"executType":5001,"data":"{\"connId\":...}"}.
        command.put("data", JSON.toJSONString(data));
        // Captured so that the send goes on the connection that was started, even if a later ask
        // replaces hub before this one connects.
        HubConnection connection = hub;
        // A failed start is only logged, and the usage card stays empty.
        hub.start().subscribe(() -> connection.send("SendCommand", JSON.toJSONString(command)), e -> LogUtils.log(e));
    }

    /**
     * Lists at most one app per theme color, and the bar and the grid use the same capped list.
     * With 5 colors and 8 apps, 5 are drawn but the count shows 8.
     */
    private void showUsage(MainAppBean bean) {
        List<ApplicationManagerBean> apps = bean.getApps().subList(0, Math.min(AppConstants.THEME_COLORS.length, bean.getApps().size()));
        long[] times = new long[apps.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = apps.get(i).getUseTime();
        }
        // The usage card is filled only if there is at least one app; the agreement card keeps its
        // current state.
        showCards(!apps.isEmpty(), yes_guardian_state_oral.getVisibility() == View.VISIBLE);
        // The use time is multiplied by 1000 before formatting, e.g. 90 gives 90000. Agreement
        // times below are passed unscaled.
        app_count_time.setText(TimeFormatUtils.formatDuration(bean.getUseTime() * 1000));
        use_app_count.setText(bean.getApps().size() + "");
        // The update time is read as epoch milliseconds and shown as HH:mm in the device time
        // zone.
        update_time_text.setText(new SimpleDateFormat("HH:mm").format(new Date(bean.getUpdateTime())));
        progress_bar.setValues(times);
        applicationAdapter.setNewData(apps);
    }

    private void showLatestAgreement(List<AppTimeAppointBean> list) {
        // Only the first item is shown. An empty list shows the empty card and leaves the old
        // fields as they were.
        showCards(yes_guardian_state_count.getVisibility() == View.VISIBLE, !list.isEmpty());
        if (list.isEmpty()) {
            return;
        }
        AppTimeAppointBean item = list.get(0);
        // The avatar index is the child's user id modulo 4, e.g. id 7 gives 3. The id must parse
        // as a long.
        appoint_image.setImageResource(AppConstants.AVATAR_IMAGES[(int) (Long.parseLong(friend.getFriendUserId()) % 4)]);
        // Types 1 and 2 have their own labels, and any other value gets the third. Only type 2
        // shows the app name and limit row.
        appoint_type.setText(item.getAppointType() == 1 ? "口头约定协议" : item.getAppointType() == 2 ? "软件时间约定" : "约定计划协议");
        app_name_time.setVisibility(item.getAppointType() == 2 ? View.VISIBLE : View.GONE);
        app_name.setText("约定应用：" + item.getAppName());
        appoint_time.setText("使用时长不超过：" + TimeFormatUtils.formatDuration(item.getAppTime()));
        appoint_content.setText(item.getAppointContent());
        // makeTime is divided by 1000 and passed as a string, e.g. 5000 gives "5".
        appoint_create_time.setText(TimeFormatUtils.formatTimestamp(item.getMakeTime() / 1000 + "", ""));
        // State 1 is shown in green as ongoing; any other value is shown in grey as done.
        appoint_state.setText(item.getAppointState() == 1 ? "进行中" : "已完成");
        appoint_state.setSlantedBackgroundColor(item.getAppointState() == 1 ? Color.rgb(94, 210, 176) : Color.rgb(204, 204, 204));
        file_attachment.setVisibility(TextUtils.isEmpty(item.getPhotoUri()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getPhotoUri())) {
            Glide.with(getContext()).load(item.getPhotoUri()).into(file_attachment);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what: 0 reload the devices, 1 device list, 2 steps, 3 app usage, 4 agreements, 999 chat
        // token.
        switch (message.what) {
            case 0:
                presenter.loadDeviceList(Message.obtain(this));
                break;
            case 1:
                // A null list counts as no children.
                friends = message.obj == null ? new ArrayList<>() : (List<FriendBean>) message.obj;
                friendAdapter.setNewData(friends);
                // The picked index survives reloads. If the list has shrunk below it, the first
                // child is picked, or the blank one when the list is empty.
                select(position < friends.size() ? position : 0);
                break;
            case 2:
                List<StepBean> steps = (List<StepBean>) message.obj;
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                // Only the newest entry counts, and only when its day equals today as an 8-digit
                // yyyyMMdd string; otherwise 0 is shown.
                step_count.setText(!steps.isEmpty() && (steps.get(0).getCreateDay() + "").equals(today) ? steps.get(0).getWalkNum() + "" : "0");
                step_date.setText(new SimpleDateFormat("M月d日").format(new Date()));
                break;
            case 3:
                showUsage((MainAppBean) message.obj);
                break;
            case 4:
                showLatestAgreement((List<AppTimeAppointBean>) message.obj);
                break;
            case 999:
                askUsage((String) message.obj);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads on resume, and keeps the picked position.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            position = data.getIntExtra("curPosition", 0);
        }
    }

    /** 1: the devices changed; 2: the agreements changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(IntHolder holder) {
        // Any value other than 1 reloads agreements, and only for a picked child with a user id.
        if (holder.getValue() == 1) {
            presenter.loadDeviceList(Message.obtain(this));
        } else if (friend != null && !TextUtils.isEmpty(friend.getFriendUserId())) {
            presenter.loadAgreementList(Message.obtain(this), friend);
        }
    }
}
