// Stand-in for AgentWeb: a plain WebView put into the given parent, with its builder chain.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class Builder {
        private final WebView webView;

        Builder(Activity activity) {
            webView = new WebView(activity);
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            parent.addView(webView, params);
            return this;
        }

        /**
         * Adds no progress bar here, unlike AgentWeb, which shows one while pages load.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            webView.setWebViewClient(client);
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            webView.setWebChromeClient(client);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(webView);
        }
    }
}
