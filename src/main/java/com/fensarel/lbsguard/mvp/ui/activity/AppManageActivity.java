/*
 * Lists a friend's apps for limit management, with paged loading and a search box. initData reads
 * the friend from the Intent, requests the first list from AppManagePresenter and wires the search
 * view. The presenter answers through handleMessage, where what 1 builds the adapter and paging, 3
 * appends a page, 5 shows search results and 2 rebuilds from a saved list. page and totalCount are
 * shared by those replies and the scroll listener that asks for more. Touches outside a focused
 * EditText drop the search focus, and a sticky EventBus message is passed on to ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.LoadMoreScrollListener;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.AppManagePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppLimitAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManageActivity extends BaseActivity implements MvpView {

    @BindView(R.id.qe)
    RecyclerView recyclerView;
    @BindView(R.id.j)
    RelativeLayout rl_rank;
    @BindView(R.id.s4)
    SearchView searchView;
    @BindView(R.id.s3)
    TextView search_text;
    /**
     * The list the adapter shows normally; paging replies append to it, and clearing the search
     * text points the adapter back at it.
     */
    private List<AppBean> appListBeans = new ArrayList<>();
    private AppLimitAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    private List<AppBean> searchResults = new ArrayList<>();
    private FriendBean friend;
    /**
     * Next page index to request; it starts at 1 because initData asks for page 0, and goes up by
     * one with each appended page.
     */
    int page = 1;
    /**
     * Total item count taken from the what 1 reply; the scroll listener stops asking for pages
     * once the list holds this many.
     */
    int totalCount = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);

        // The FRIEND_BEAN extra is required, since every request uses its user id.
        friend =(FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
            ((AppManagePresenter)presenter).loadApplications(Message.obtain(this),0,friend.getFriendUserId());
            // Keeps the search field expanded instead of collapsing to an icon.
            searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus; the search request comes from tapping search_text.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchResults.clear();
                // Clearing the query restores the full list on the same adapter, once a list has
                // built it; typing alone never searches, search needs the search text tap.
                if (adapter != null && searchView.getQuery().toString().isEmpty()) {
                    adapter.setAppList(appListBeans);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        search_text.setOnClickListener(view -> search(view));
    }
    /**
     * Sends a non-empty query for this friend to the presenter, whose reply arrives as what 5; an
     * empty query only shows a toast.
     */
    private void search(View view) {
        if(!TextUtils.isEmpty(searchView.getQuery().toString())){
            ((AppManagePresenter)presenter).searchApplications(Message.obtain(this),friend.getFriendUserId(),searchView.getQuery().toString());
        }else{
            ToastUtils.showLong("搜索框内容不能为空");
        }
    }


    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 0:
                rl_rank.setVisibility(View.VISIBLE);
                AppBean appBean = new AppBean();
                appBean.setAppName("1234");
                for (int i=0;i<10;i++){
                    appListBeans.add(appBean);
                }
                gridLayoutManager = new GridLayoutManager(this, 1);
                adapter = new AppLimitAdapter(appListBeans, this,friend);
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                    @Override
                    public void onLoadMore() {
                        AppBean appBean = new AppBean();
                        appBean.setAppName("4231");
                        for (int i=0;i<10;i++){
                            appListBeans.add(appBean);
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort("more");
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(this,  DividerItemDecoration.VERTICAL));
                break;

            // A further page: it is appended to the list, then page advances so the next request
            // asks for the following one.
            case 3:
                List<AppBean> nextPage = (List)message.obj;
                if(nextPage!=null){
                    appListBeans.addAll(nextPage);
                }
                adapter.notifyDataSetChanged();
                page++;
                break;
            // First reply: stores the total, appends the items and builds the adapter, layout and
            // paging listener. The listener requests the current page only while fewer items than
            // totalCount are held; e.g. with 25 total and 10 held, it asks for page 1.
            case 1:
                List<AppBean> list = (List<AppBean>)message.obj;
                // message.str must hold an integer string or parseInt throws.
                totalCount = Integer.parseInt(message.str);
                if(list != null){
                    appListBeans.addAll(list);
                }
                if(appListBeans!=null){
                    rl_rank.setVisibility(View.VISIBLE);
                    adapter = new AppLimitAdapter(appListBeans, this,friend);
                    linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                        @Override
                        public void onLoadMore() {
                            if(appListBeans.size()<totalCount){
                                ((AppManagePresenter)presenter).loadApplicationList(Message.obtain(AppManageActivity.this),page,friend.getFriendUserId());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(this,  DividerItemDecoration.VERTICAL));
                } else {
                    rl_rank.setVisibility(View.GONE);
                }
                // Right after the first reply, with more than 10 items in total and no further
                // page received yet, the next page is requested at once; e.g. totalCount 25 and
                // page 1 asks for page 1.
                if(page<2&&totalCount>10){
                    ((AppManagePresenter) presenter).loadApplicationList(Message.obtain(this), page,friend.getFriendUserId());
                }
                break;
            case 5:
                // Search results are shown through the existing adapter, so they are dropped until
                // what 1 has built it.
                if (adapter == null) {
                    break;
                }
                adapter.setAppList((List<AppBean>)message.obj);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // Replaces the list with the saved copy, when one is saved, and adds the new page
                // to it.
                Object saved = SharedPrefUtils.getObject(LbsApp.getContext(), AppConstants.APP_LIST_KEY);
                // Only a non-null saved object replaces the current list, cast unchecked to
                // List<AppBean>.
                appListBeans = saved != null ? (List<AppBean>) saved : appListBeans;
                if (appListBeans!= null) {
                    rl_rank.setVisibility(View.VISIBLE);
                    adapter = new AppLimitAdapter(appListBeans, this,friend);
                    linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                        @Override
                        public void onLoadMore() {
                            ToastUtils.showShort("more");
                            Log.d("TAG", "onLoadMore: more");
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(this,  DividerItemDecoration.VERTICAL));
                } else {
                    rl_rank.setVisibility(View.GONE);
                }
                // The new items go onto whichever list the adapter now holds, then page advances.
                List<AppBean> moreList = (List)message.obj;
                if(moreList!=null){
                    appListBeans.addAll(moreList);
                }
                adapter.notifyDataSetChanged();
                page++;
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.i;
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return newPresenter();
    }

    /*
    在mvp中的构建presenter实例
     */
    public AppManagePresenter newPresenter() {
        return new AppManagePresenter(AppHelper.obtainAppComponent(this));
    }

    /*
    判断触摸点是否落在EditText之外
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // Only an EditText counts; any other focused view, or none, returns false, so focus is
        // kept.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            // Bounds are the view's position in the window plus its size; a touch strictly inside
            // them is not outside.
            view.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked on ACTION_DOWN only, and the event is always passed on to super, so the tap
        // still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (isTouchOutside(focused, event)) searchView.clearFocus();//失去焦点
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sticky subscription on the main thread: the latest sticky message of this type is also
     * delivered on registration. What 100001 is handed to ActivityUtils.handleEvent, and other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }

    }
}
