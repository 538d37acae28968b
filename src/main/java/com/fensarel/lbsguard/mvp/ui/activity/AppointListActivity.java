/*
 * Shows one friend's appointments as a three-column type selector above a vertical list, with the
 * data coming from AppointListPresenter. initData reads the FriendBean that start() put in the
 * intent, builds both adapters and asks the presenter for appointments. Replies come back through
 * handleMessage: what 0 replaces the list and reapplies the chosen type filter, and what 1
 * triggers a reload. selectedType is the state that keeps the filter across reloads. A delete runs
 * only after a confirm dialog, and sticky EventBus messages with what 100001 are passed to
 * ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.IntHolder;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.AppointListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointTypeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity extends BaseActivity implements MvpView {

    @BindView(R.id.c6)
    RecyclerView appoint_type_list;
    @BindView(R.id.r4)
    RecyclerView rv_appoint;
    @BindView(R.id.f0)
    TextView create_appoint;
    @BindView(com.fensarel.lbsguard.R.id.action_bar)
    ActionBarCommon action_bar;

    private AppointTypeAdapter appointTypeAdapter;
    private AppointListAdapter appointListAdapter;
    /**
     * The chosen type index, 0 until the user picks one. handleMessage reapplies it after every
     * reload, so a refresh keeps the user's filter.
     */
    private int selectedType = 0;
    /**
     * Set from the "FRIEND_BEAN" extra in initData. It is null if the activity was launched
     * without that extra.
     */
    private FriendBean friendBean;

    /**
     * Puts the friend in the intent as a Serializable extra under "FRIEND_BEAN", the key initData
     * reads back. The activity is started without a request code.
     */
    public static void start(Activity context, FriendBean friendBean) {
        Intent starter = new Intent(context, AppointListActivity.class);
        starter.putExtra("FRIEND_BEAN", friendBean);
        context.startActivity(starter);
    }


    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.j;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        action_bar.getRightIconView().setVisibility(View.VISIBLE);
        action_bar.getRightIconView().setImageResource(R.drawable.nd);
        action_bar.getRightIconView().setOnClickListener(this::onRightIconClick);


        // This has to run before the list adapter is built, because that adapter's second argument
        // is derived from this friend's id.
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        ((AppointListPresenter) presenter).loadAppointments(Message.obtain(this), friendBean);

        appointTypeAdapter = new AppointTypeAdapter(R.layout.b8, ((AppointListPresenter) presenter).getAppointTypes());
        appointTypeAdapter.setListener(this::selectType);
        // The appointment types are laid out three per row.
        appoint_type_list.setLayoutManager(new GridLayoutManager(this, 3));
        appoint_type_list.setAdapter(appointTypeAdapter);

        // The second argument is the friend's user id parsed as a long, modulo 4, so a
        // non-negative id gives 0 to 3; for example, id "10" gives 2. A non-numeric id throws
        // NumberFormatException here, and a null friendBean throws a NullPointerException.
        appointListAdapter = new AppointListAdapter(R.layout.b6, (int) (Long.parseLong(friendBean.getFriendUserId()) % 4));
        // This is the initial placeholder for an empty list. selectType replaces it with a message
        // that matches the chosen type.
        appointListAdapter.setEmptyView(View.inflate(this, R.layout.b5, null));
        appointListAdapter.setListener(new AppointListAdapter.OnAppointActionListener() {
            @Override
            public void onAllFeedbackClick(AppTimeAppointBean appTimeAppointBean) {
                AllInformationActivity.start(AppointListActivity.this, friendBean, appTimeAppointBean);
            }

            @Override
            public void onDeleteClick(AppTimeAppointBean appTimeAppointBean) {

                ConfirmDialog dialog = new ConfirmDialog(AppointListActivity.this, "删除约定", "是否删除此约定", true);
                // The status update runs only if the user confirms in the dialog; cancelling does
                // nothing.
                dialog.setListener(() -> deleteAppoint(appTimeAppointBean));
                dialog.show();
            }

            // Sends the appointment id to the presenter. The list is refreshed only when a reply
            // with what 1 reaches handleMessage, which reloads the appointments.
            private void deleteAppoint(AppTimeAppointBean appTimeAppointBean) {
                ((AppointListPresenter) presenter).updateAppointStatus(Message.obtain(AppointListActivity.this), appTimeAppointBean.getId());
            }
        });
        rv_appoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_appoint.setAdapter(appointListAdapter);

        create_appoint.setOnClickListener(this::onCreateAppointClick);

        ((AppointListPresenter) presenter).loadAppointments(Message.obtain(this), friendBean);
    }

    /**
     * Opens MakeAppointActivity for the same friend, the same action as the create button.
     */
    private void onRightIconClick(View view) {
        MakeAppointActivity.launchFromActivity(this, friendBean);
    }

    /**
     * Stores the type, filters the adapter, then installs a new empty view whose text depends on
     * the type. Types 0, 1 and 2 each get their own string; any other value keeps the layout's
     * default text.
     */
    private void selectType(int type) {
        selectedType = type;
        appointListAdapter.filterByState(type);
        // A fresh empty view is inflated on every call instead of reusing the previous one.
        View view = View.inflate(this, R.layout.b5, null);
        TextView textView = view.findViewById(R.id.gh);
        if (type == 0) {
            textView.setText(LbsApp.getContext().getString(R.string.bl));
        } else if (type == 1) {
            textView.setText(LbsApp.getContext().getString(R.string.bm));
        } else if (type == 2) {
            textView.setText(LbsApp.getContext().getString(R.string.bk));
        }
        appointListAdapter.setEmptyView(view);
    }

    private void onCreateAppointClick(View view) {
        MakeAppointActivity.launchFromActivity(this, friendBean);
    }

    public AppointListPresenter newPresenter() {
        return new AppointListPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 0:
                // An IntHolder(2) event is posted on the default EventBus before the new list is
                // shown.
                EventBus.getDefault().post(new IntHolder(2));
                List<AppTimeAppointBean> appointBeans = (List<AppTimeAppointBean>) msg.obj;
                appointListAdapter.setNewData(appointBeans);
                // setNewData shows the data unfiltered, so filtering straight afterwards keeps the
                // current type selection.
                appointListAdapter.filterByState(selectedType);
                break;
            case 1:
                // Reloads only when a friend is known, because loadAppointments is given
                // friendBean.
                if (friendBean != null) {
                    ((AppointListPresenter) presenter).loadAppointments(Message.obtain(this), friendBean);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a result arrives with request code 1001 and RESULT_OK. 1001 is also
        // the request code that AppointSelectAppActivity.start uses.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ((AppointListPresenter) presenter).loadAppointments(Message.obtain(this), friendBean);
        }
    }

    /**
     * 消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Only what 100001 is handled; any other sticky message is ignored.
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }
    }
}
