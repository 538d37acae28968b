// Stand-in for the one-click sign-in SDK's ShanYanUIConfig (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig) and
// its Builder: keeps what the auth page shows (logo, button text, check box images, privacy text, loading and custom views).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public Drawable logo, checkedImage, uncheckedImage;
    public String loginButtonText = "", privacyText = "", uncheckedToast = "";
    public RelativeLayout loadingView;
    public final List<View> customViews = new ArrayList<>();
    public final List<View.OnClickListener> customListeners = new ArrayList<>();

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();
        private String[] privacyNames = {"", ""};

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) { return this; }

        // Setters that only shape the SDK's own page, under the letters the code calls: the values passed
        // do not show which of the SDK's setters each one is.
        public Builder a(int v) { return this; }
        public Builder b(int v) { return this; }
        public Builder c(int v) { return this; }
        public Builder d(int v) { return this; }
        public Builder e(int v) { return this; }
        public Builder f(int v) { return this; }
        public Builder g(int v) { return this; }
        public Builder h(int v) { return this; }
        public Builder i(int v) { return this; }
        public Builder j(int v) { return this; }
        public Builder k(int v) { return this; }
        public Builder l(int v) { return this; }
        public Builder m(int v) { return this; }
        public Builder n(int v) { return this; }
        public Builder o(int v) { return this; }

        public Builder a(boolean v) { return this; }
        public Builder b(boolean v) { return this; }
        public Builder c(boolean v) { return this; }
        public Builder d(boolean v) { return this; }
        public Builder e(boolean v) { return this; }
        public Builder f(boolean v) { return this; }

        public Builder a(float v) { return this; }

        public Builder setNavText(String navText) { return this; }

        public Builder setLogBtnText(String loginButtonText) {
            config.loginButtonText = loginButtonText;
            return this;
        }

        public Builder a(Drawable logo) {
            config.logo = logo;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable unchecked) {
            config.uncheckedImage = unchecked;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checked) {
            config.checkedImage = checked;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            // The url is dropped, so the privacy names show as plain text rather than as links, as
            // they do in the SDK.
            privacyNames[0] = name;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            privacyNames[1] = name;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) { return this; }

        public Builder setPrivacyText(String start, String and1, String and2, String and3, String end) {
            config.privacyText = start + privacyNames[0] + and1 + privacyNames[1] + and2 + and3 + end;
            return this;
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return this; }

        public Builder setLoadingView(RelativeLayout loadingView) {
            config.loadingView = loadingView;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, View.OnClickListener listener) {
            // finishOnClick and landscape are ignored, whereas the SDK closes the page after a
            // view added with finishOnClick is clicked.
            config.customViews.add(view);
            config.customListeners.add(listener);
            return this;
        }

        public Builder setPrivacyCustomToastText(String uncheckedToast) {
            config.uncheckedToast = uncheckedToast;
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
