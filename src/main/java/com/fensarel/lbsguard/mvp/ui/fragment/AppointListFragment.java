/*
 * Shows the appointments kept with one selected friend, filtered by tab, and gates creating new
 * ones behind a VIP or audit-mode check. A friend arrives as a FriendBean event: receiveMessage
 * stores it, picks the list icon and asks the presenter to load. The presenter answers through
 * handleMessage, whose case 0 fills the adapter and reapplies the current tab filter. The same
 * load is repeated on resume, on becoming visible, after a successful result for request 1001 and
 * when handleMessage gets what 1. friendBean and selectedType are the state these paths share.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.base.BaseFragment;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.presenter.AppointListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.View.UnlockDialog;
import com.fensarel.lbsguard.mvp.ui.activity.AllInformationActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeNewActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointListAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListFragment extends BaseFragment<AppointListPresenter> implements MvpView<AppointListPresenter> {

    @BindView(com.fensarel.lbsguard.R.id.action_bar)
    ActionBarCommon action_bar;

    @BindView(R.id.c6)
    RecyclerView appoint_type_list;

    @BindView(R.id.r4)
    RecyclerView rv_appoint;

    @BindView(R.id.f0)
    TextView create_appoint;

    private AppointTypeAdapter appointTypeAdapter;
    private AppointListAdapter appointListAdapter;
    /**
     * Friend whose appointments are shown. It is null until the first event, and it becomes an
     * empty FriendBean when an event carries no id, so the create paths then show the no-friend
     * toast.
     */
    private FriendBean friendBean;
    /**
     * Tab last chosen, 0 by default; kept so freshly loaded data is filtered the way the user left
     * it.
     */
    private int selectedType = 0;

    @Override
    public AppointListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ch, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        action_bar.getRightIconView().setVisibility(View.VISIBLE);
        action_bar.getRightIconView().setImageResource(R.drawable.nd);
        action_bar.getRightIconView().setOnClickListener(this::onRightIconClick);
        // Tab labels come from the presenter; a tap reports its position, which selectType uses as
        // the state to filter by.
        appointTypeAdapter = new AppointTypeAdapter(R.layout.b8, presenter.getAppointTypes());
        appointTypeAdapter.setListener(position -> selectType(position));
        appoint_type_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        appoint_type_list.setAdapter(appointTypeAdapter);

        appointListAdapter = new AppointListAdapter(R.layout.b6, 0);
        // Starts empty so the empty view shows until the first load returns.
        appointListAdapter.setNewData(new ArrayList<>());
        appointListAdapter.setEmptyView(View.inflate(getContext(), R.layout.b5, null));
        appointListAdapter.setListener(new AppointListAdapter.OnAppointActionListener() {
            @Override
            public void onAllFeedbackClick(AppTimeAppointBean item) {
                AllInformationActivity.start(AppointListFragment.this, friendBean, item);
            }

            @Override
            public void onDeleteClick(AppTimeAppointBean item) {
                // Asks whether to delete this appointment before anything is sent; only a confirm
                // reaches confirmDelete.
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "删除约定", "是否删除此约定", true);
                confirmDialog.setListener(() -> confirmDelete(item));
                confirmDialog.show();
            }

            private void confirmDelete(AppTimeAppointBean item) {
                // Sends the status change for this item's id with a message addressed back to this
                // fragment, so the outcome arrives in handleMessage.
                presenter.updateAppointStatus(Message.obtain(AppointListFragment.this), item.getId());
            }
        });
        rv_appoint.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_appoint.setAdapter(appointListAdapter);
        create_appoint.setOnClickListener(this::onCreateAppointClick);
    }

    private void onRightIconClick(View view) {
        ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        // Non-VIP users get the unlock dialog unless a stored config exists with audit mode 1. A
        // missing config counts as not in audit mode, so a non-VIP user with no config is always
        // stopped here.
        if (!presenter.isVipUser() && (config == null || config.getAuditMode() != 1)) {
            UnlockDialog dlg = UnlockDialog.create(activity);
            dlg.setListener(this::startRechargeFromIcon);
            dlg.show();
            return;
        }
        // The create screen needs a friend with a non-empty id; otherwise a toast says no friend
        // is currently selected.
        if (friendBean != null && !TextUtils.isEmpty(friendBean.getFriendUserId())) {
            MakeAppointActivity.launchFromFragment(this, friendBean);
        } else {
            ToastUtils.showShort("当前未选中好友");
        }
    }

    private void startRechargeFromIcon() {
        Intent intent = new Intent(activity, RechargeNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Filters to the tapped state, remembers it, and swaps in a fresh empty view whose text
     * matches the tab. States 0, 1 and 2 each get their own string; any other value keeps the
     * layout's default text.
     */
    private void selectType(int type) {
        appointListAdapter.filterByState(type);
        selectedType = type;
        View emptyView = View.inflate(getContext(), R.layout.b5, null);
        TextView text = emptyView.findViewById(R.id.gh);
        if (type == 0) {
            text.setText(LbsApp.getContext().getString(R.string.bl));
        } else if (type == 1) {
            text.setText(LbsApp.getContext().getString(R.string.bm));
        } else if (type == 2) {
            text.setText(LbsApp.getContext().getString(R.string.bk));
        }
        appointListAdapter.setEmptyView(emptyView);
    }

    /**
     * Same gate and launch as onRightIconClick, reached from the create button instead of the
     * action-bar icon.
     */
    private void onCreateAppointClick(View view) {
        ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        if (!presenter.isVipUser() && (config == null || config.getAuditMode() != 1)) {
            UnlockDialog dlg = UnlockDialog.create(activity);
            dlg.setListener(this::startRechargeFromCreate);
            dlg.show();
            return;
        }
        if (friendBean != null && !TextUtils.isEmpty(friendBean.getFriendUserId())) {
            MakeAppointActivity.launchFromFragment(this, friendBean);
        } else {
            ToastUtils.showShort("当前未选中好友");
        }
    }

    private void startRechargeFromCreate() {
        Intent intent = new Intent(activity, RechargeNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread because it touches the adapter. A friend with an id becomes current
     * and is loaded; an event without one clears the list and leaves an empty FriendBean, not
     * null, as the current friend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(FriendBean event) {
        if (!TextUtils.isEmpty(event.getFriendUserId())) {
            // The id has to parse as a long for the icon choice; for example, "1234567" gives
            // 1234567 % 4 = 3, so icon 3.
            this.friendBean = event;
            // one of four icons, picked from the friend id
            appointListAdapter.setIconIndex((int)(Long.parseLong(this.friendBean.getFriendUserId()) % 4));
            presenter.loadAppointments(Message.obtain(this), this.friendBean);
        } else {
            this.friendBean = new FriendBean();
            appointListAdapter.setNewData(new ArrayList<>());
        }
        // Removing the sticky copy keeps EventBus from handing this same friend to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Builds the presenter from the hosting activity's app component; reached through
     * createPresenter.
     */
    public AppointListPresenter newPresenter() {
        return new AppointListPresenter(AppHelper.obtainAppComponent(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 0:
                // Case 0 carries the loaded list in obj. The new data replaces the old, then the
                // stored tab filter is applied again so the chosen tab still holds.
                List<AppTimeAppointBean> beans = (List<AppTimeAppointBean>) msg.obj;
                appointListAdapter.setNewData(beans);
                appointListAdapter.filterByState(selectedType);
                break;
            case 1:
                // What 1 reloads the current friend's list; nothing happens while no friend has
                // been received.
                if (friendBean != null) {
                    presenter.loadAppointments(Message.obtain(this), friendBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 reloads, using the friend held at that moment.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.loadAppointments(Message.obtain(this), friendBean);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the presenter exists, hence the null check. Becoming visible
        // with a friend refreshes the list.
        if (presenter != null && isVisibleToUser && friendBean != null && !TextUtils.isEmpty(friendBean.getFriendUserId())) {
            presenter.loadAppointments(Message.obtain(this), friendBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume under the same conditions as becoming visible.
        if (presenter != null && friendBean != null && !TextUtils.isEmpty(friendBean.getFriendUserId())) {
            presenter.loadAppointments(Message.obtain(this), friendBean);
        }
    }
}
