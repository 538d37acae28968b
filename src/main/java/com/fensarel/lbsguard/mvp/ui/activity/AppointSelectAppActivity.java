/*
 * Lets the user pick one app from a paged, searchable list and returns it to the caller. start()
 * opens the screen for a result with request code 1001 and passes the user id. The presenter loads
 * pages by pageIndex and userId, and handleMessage then treats what 0 as a failed load, what 1 as
 * a page of apps and what 2 as search results. pageIndex counts successful page loads. It decides
 * whether a reply replaces the list or is appended, and which page to request next. Clearing the
 * search box restores the full list from adapter.getAllApps().
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.GetAppInfo;
import com.fensarel.lbsguard.mvp.presenter.AppointSelectAppPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointSelectAppAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointSelectAppActivity extends BaseActivity implements MvpView {

    @BindView(R.id.bo)
    RecyclerView app_list_rv;
    @BindView(R.id.rz)
    EditText search_input;
    @BindView(R.id.s3)
    TextView search_text;


    private AppointSelectAppAdapter adapter;
    /**
     * The next page to request, starting at 0. It goes up only after a successful page reply, so
     * after a failure the same page is requested again.
     */
    private int pageIndex = 0;
    private String userId;

    public static void start(Activity context, String userId) {
        Intent starter = new Intent(context, AppointSelectAppActivity.class);
        starter.putExtra("USER_ID", userId);
        context.startActivityForResult(starter, 1001);
    }


    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.k;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("USER_ID");
        ActivityUtils.register(this);
        adapter = new AppointSelectAppAdapter(R.layout.b7);
        adapter.setListener(this::onAppSelected);
        // The adapter calls loadMore when app_list_rv scrolls near the end. loadMore requests the
        // current pageIndex.
        adapter.setOnLoadMoreListener(this::loadMore, app_list_rv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        app_list_rv.setLayoutManager(llm);
        app_list_rv.setAdapter(adapter);

        bindSearchInput();

        search_text.setOnClickListener(this::onSearchClick);
        ((AppointSelectAppPresenter) presenter).loadSelectableApps(Message.obtain(this), pageIndex, userId);
    }

    /**
     * Returns the chosen app as "APP_DATA" with RESULT_OK and closes, so the caller gets it in
     * onActivityResult.
     */
    private void onAppSelected(GetAppInfo app) {
        Intent intent = new Intent();
        intent.putExtra("APP_DATA", app);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadMore() {
        ((AppointSelectAppPresenter) presenter).loadSelectableApps(Message.obtain(this), pageIndex, userId);
    }

    /**
     * Empty text shows a toast and sends no request. Whitespace-only text counts as non-empty for
     * TextUtils.isEmpty and is searched.
     */
    private void onSearchClick(View view) {
        if (!TextUtils.isEmpty(search_input.getText().toString())) {
            ((AppointSelectAppPresenter) presenter).searchSelectableApps(Message.obtain(this), userId, search_input.getText().toString());
        } else {
            ToastUtils.showLong("搜索框内容不能为空");
        }
    }

    public AppointSelectAppPresenter newPresenter() {
        return new AppointSelectAppPresenter(AppHelper.obtainAppComponent(this));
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
            // Marks the pending load-more as failed and leaves pageIndex unchanged.
            case 0:
                ToastUtils.showLong("加载失败，请重新刷新");
                adapter.loadMoreFail();
                break;
            case 1:
                // Page 0 replaces the list; later pages are appended and the load-more spinner is
                // finished.
                if (pageIndex == 0) {
                    adapter.setNewData((List<GetAppInfo>) msg.obj);
                } else {
                    adapter.addData((List<GetAppInfo>) msg.obj);
                    adapter.loadMoreComplete();
                }
                // arg1 is compared with the number of items loaded so far. For example, once 20
                // items are loaded and arg1 is 20, paging stops.
                if (adapter.getData().size() >= msg.arg1) {
                    adapter.loadMoreEnd();
                }
                pageIndex++;
                break;
            case 2:
                // Paging is ended before the search results are shown, so scrolling does not load
                // more pages into the filtered list.
                adapter.loadMoreEnd();
                adapter.setFilteredData((List<GetAppInfo>) msg.obj);
                break;
        }
    }

    private void bindSearchInput() {
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only when the text becomes empty, putting back the full app list; typing
                // alone does not start a search.
                if (s.length() == 0) {
                    adapter.setNewData(adapter.getAllApps());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_input.setOnEditorActionListener(this::onSearchEditorAction);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action searches without the empty-text check that onSearchClick
        // makes. Returning true consumes the action, and any other action gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((AppointSelectAppPresenter) presenter).searchSelectableApps(Message.obtain(this), userId, search_input.getText().toString());
            return true;
        }
        return false;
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
