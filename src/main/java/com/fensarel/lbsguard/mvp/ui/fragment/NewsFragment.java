/*
 * Shows a vertical list of messages, with an empty-state picture and tip shown when the list is
 * empty. The presenter reloads the list when the fragment becomes the visible page, when it
 * resumes while visible, and when a FriendBean event with a non-empty user id arrives. Each result
 * comes back through handleMessage under what 0, which replaces the held list and the adapter's
 * data. Tapping a child view of an item opens AppointListActivity with a FriendBean built from
 * that message.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.bean.MessageBean;
import com.fensarel.lbsguard.mvp.presenter.NewsPresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements MvpView {

    @BindView(R.id.gj)
    TextView empty_tip;
    @BindView(R.id.gi)
    ImageView empty_picture;
    @BindView(R.id.nl)
    RecyclerView news_rv;
    NewsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the last loaded list; it starts empty and is swapped for a new list on each result,
     * not updated in place.
     */
    List<MessageBean> messages = new ArrayList<>();

    // 返回一个Presenter实例
    @Override
    public IPresenter createPresenter() {
        return newPresenter();
    }

    // 返回一个需要加载的布局文件
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a3, container, false);
    }

    // 执行后续操作的函数
    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new NewsAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        news_rv.setLayoutManager(layoutManager);
        // On first creation the list is still empty here, so the adapter starts with no rows until
        // the first result arrives.
        adapter.addData(messages);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the FriendBean from the message; the device id becomes a string by
                // concatenation, so an id of 42 is stored as "42".
                MessageBean messageBean = (MessageBean) adapter.getItem(position);
                FriendBean friendBean = new FriendBean();
                friendBean.setFriendUserId("" + messageBean.getUserDeviceId());
                friendBean.setFriendName(messageBean.getDeviceName());

                Intent intent = new Intent(NewsFragment.this.activity, AppointListActivity.class);
                // The bean goes to the next screen under the FRIEND_BEAN extra key.
                intent.putExtra("FRIEND_BEAN", friendBean);

                NewsFragment.this.activity.startActivity(intent);
            }
        });

        news_rv.setAdapter(adapter);

        ((NewsPresenter) presenter).loadMessageList(Message.obtain(this));
    }

    // 创建一个NewsPresenter
    public NewsPresenter newPresenter() {
        return new NewsPresenter(AppHelper.obtainAppComponent(getContext()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // Only what 0, with the loaded list in obj, is acted on; every message is logged first and
        // any other code is ignored.
        switch (message.what) {
            case 0:
                messages = (List<MessageBean>) message.obj;
                // A null result is treated as an empty list, so the size check and setNewData
                // below still run.
                if (messages == null) {
                    messages = new ArrayList<>();
                }

                // Three messages hide both the picture and the tip; zero messages show both.
                if (messages.size() > 0) {
                    empty_picture.setVisibility(View.GONE);
                    empty_tip.setVisibility(View.GONE);
                } else {
                    empty_picture.setVisibility(View.VISIBLE);
                    empty_tip.setVisibility(View.VISIBLE);
                }

                adapter.setNewData(messages);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check skips the reload when the hint arrives before a presenter exists.
        if (getUserVisibleHint() && presenter != null) {
            ((NewsPresenter) presenter).loadMessageList(Message.obtain(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume only while this is the visible page, so hidden pages do not query.
        if (getUserVisibleHint()) {
            ((NewsPresenter) presenter).loadMessageList(Message.obtain(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(FriendBean friendBean) {
        // An event whose user id is empty or null triggers no reload.
        if (!TextUtils.isEmpty(friendBean.getFriendUserId())) {
            ((NewsPresenter) presenter).loadMessageList(Message.obtain(this));
        }
        // The sticky event is removed whether or not it caused a reload, so it is not delivered
        // again.
        EventBus.getDefault().removeStickyEvent(friendBean);
    }
}
