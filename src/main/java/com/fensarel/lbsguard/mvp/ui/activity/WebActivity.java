/*
 * Hosts a web page in an AgentWeb view inside the container layout, using the title and URL that
 * start passes as intent extras. A WebViewClient keeps every link navigation inside the same
 * WebView. A WebChromeClient turns page file-upload requests into a system image picker, whose
 * result comes back through onActivityResult. There the chosen URIs go to whichever upload
 * callback is pending, which is then cleared. Pause, resume, destroy and key events are forwarded
 * to AgentWeb so the page follows the activity's lifecycle.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.fensarel.lbsguard.app.utils.ActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * des：网页
 **/

public class WebActivity extends AppCompatActivity {
    protected ActionBarCommon actionBar;
    protected TextView titleView;
    protected FrameLayout container;
    protected AgentWeb agentWeb;
    /**
     * Callback from the older single-file openFileChooser overloads; set while a pick is pending
     * and null otherwise.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which expects an array; when a result arrives it takes
     * precedence over uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private final int fileChooserRequestCode = 1001;

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(com.fensarel.lbsguard.R.id.xl);
        container = findViewById(com.fensarel.lbsguard.R.id.ej);
        // The support action bar title is set to a single space, so the visible title comes only
        // from titleView.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        String title = getIntent().getStringExtra("TITLE");
        // An empty or missing TITLE keeps whatever text the layout gives titleView.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        agentWeb = AgentWeb.with(this)
                //传入AgentWeb的父控件。
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                //使用默认进度条
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                //创建AgentWeb。
                .createAgentWeb()
                //初始化AgentWeb。
                .ready()
                //调用AgentWeb的go方法才会有网页打开。
                .go(getUrl());
        // These settings are applied to the WebView that AgentWeb created, after go has already
        // been called with the URL.
        WebSettings websetting = agentWeb.getWebCreator().getWebView().getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);
    }

    /**
     * 打开图片选择
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // createChooser lets the user pick among apps; the result arrives in onActivityResult with
        // fileChooserRequestCode.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fileChooserRequestCode);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            super.shouldOverrideUrlLoading(webView, webResourceRequest);
            // Every navigation is reloaded in this same WebView, and returning true tells the
            // WebView the load was handled here.
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageArray = filePathCallback;
            // Returning true commits to calling filePathCallback later, which onFileChooserResult
            // does, with null on cancel; fileChooserParams are ignored and the picker always asks
            // for images.
            openImageChooser();
            return true;
        }
    };

    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, the activity's own handling is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // AgentWeb is told before the activity's own pause and resume, and after the activity's
        // own destroy.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode) {
            // A result that arrives with no pending callback is dropped.
            if (null == uploadMessage && null == uploadMessageArray) {
                return;
            }
            // Null when the picker was cancelled or returned no intent; only the single-file
            // callback uses this value.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageArray != null) {
                onFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != fileChooserRequestCode || uploadMessageArray == null)
            return;

        // Stays null on cancel or a missing intent, and null is what the WebView receives in that
        // case.
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && null != intent) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multiple selection arrives as ClipData, one URI per item.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            // A non-null data string replaces any ClipData array with a one-element array holding
            // that single URI.
            if (dataString != null)
                result = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageArray.onReceiveValue(result);
        // Cleared so the callback is invoked only once for each request.
        uploadMessageArray = null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        // Only what 100001 is passed to ActivityUtils, on the main thread.
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }

    /**
     * onCreate inflates whatever this returns; a subclass can override it to use another layout.
     */
    protected int getLayoutId() {
        return com.fensarel.lbsguard.R.layout.am;
    }

}
