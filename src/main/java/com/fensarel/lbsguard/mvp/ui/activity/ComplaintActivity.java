/*
 * Shows a complaint page in a WebView with JavaScript enabled and a progress bar that tracks
 * loading. The address comes from the ConfigBean stored under "sp_key_config", with a built-in
 * chat page used when there is none. showMessage and handleMessage do nothing. Sticky EventBus
 * messages with what 100001 go to ActivityUtils.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.MvpView;
import com.just.agentweb.WebViewClient;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.ComplaintPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplaintActivity extends BaseActivity implements MvpView {
    @BindView(R.id.yn)
    WebView web;
    @BindView(R.id.pl)
    ProgressBar progressBar;

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.m;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // initWebView, called next, replaces this client with one that keeps links inside the
        // WebView.
        web.setWebViewClient(new WebViewClient());
        // This must run before loadUrl so the progress handler is in place for the first page
        // load.
        initWebView();

        // The stored complaint address when there is one, else the default chat page.
        if (configBean != null && !TextUtils.isEmpty(configBean.getComplaintWeb())) {
            web.loadUrl(configBean.getComplaintWeb());
        } else {
            web.loadUrl("https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN");
        }
    }

    public ComplaintPresenter newPresenter() {
        return new ComplaintPresenter(AppHelper.obtainAppComponent(this));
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

    private void initWebView() {
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar when loading reaches 100; below that it shows the bar with the
                // current percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }
}
