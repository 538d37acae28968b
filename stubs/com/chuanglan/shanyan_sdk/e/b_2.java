// Stand-in for the one-click sign-in SDK's ShanYanUIConfig (obfuscated name b_2) and its Builder (a_2):
// keeps what the auth page shows (logo, button text, check box images, privacy text, loading and custom views).
package com.chuanglan.shanyan_sdk.e;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public Drawable logo, checkedImage, uncheckedImage;
    public String loginButtonText = "", privacyText = "", uncheckedToast = "";
    public RelativeLayout loadingView;
    public final List<View> customViews = new ArrayList<>();
    public final List<View.OnClickListener> customListeners = new ArrayList<>();

    public static class a_2 {
        private final b_2 config = new b_2();
        private String[] privacyNames = {"", ""};

        public a_2 c(String enterAnim, String exitAnim) { return this; }

        public a_2 a(int v) { return this; }
        public a_2 b(int v) { return this; }
        public a_2 c(int v) { return this; }
        public a_2 d(int v) { return this; }
        public a_2 e(int v) { return this; }
        public a_2 f(int v) { return this; }
        public a_2 g(int v) { return this; }
        public a_2 h(int v) { return this; }
        public a_2 i(int v) { return this; }
        public a_2 j(int v) { return this; }
        public a_2 k(int v) { return this; }
        public a_2 l(int v) { return this; }
        public a_2 m(int v) { return this; }
        public a_2 n(int v) { return this; }
        public a_2 o(int v) { return this; }

        public a_2 a(boolean v) { return this; }
        public a_2 b(boolean v) { return this; }
        public a_2 c(boolean v) { return this; }
        public a_2 d(boolean v) { return this; }
        public a_2 e(boolean v) { return this; }
        public a_2 f(boolean v) { return this; }

        public a_2 a(float v) { return this; }

        public a_2 a(String navText) { return this; }

        public a_2 b(String loginButtonText) {
            config.loginButtonText = loginButtonText;
            return this;
        }

        public a_2 a(Drawable logo) {
            config.logo = logo;
            return this;
        }

        public a_2 b(Drawable unchecked) {
            config.uncheckedImage = unchecked;
            return this;
        }

        public a_2 c(Drawable checked) {
            config.checkedImage = checked;
            return this;
        }

        public a_2 a(String name, String url) {
            privacyNames[0] = name;
            return this;
        }

        public a_2 b(String name, String url) {
            privacyNames[1] = name;
            return this;
        }

        public a_2 a(int baseColor, int privacyColor) { return this; }

        public a_2 a(String start, String and1, String and2, String and3, String end) {
            config.privacyText = start + privacyNames[0] + and1 + privacyNames[1] + and2 + and3 + end;
            return this;
        }

        public a_2 a(int left, int top, int right, int bottom) { return this; }

        public a_2 a(RelativeLayout loadingView) {
            config.loadingView = loadingView;
            return this;
        }

        public a_2 a(View view, boolean finishOnClick, boolean landscape, View.OnClickListener listener) {
            config.customViews.add(view);
            config.customListeners.add(listener);
            return this;
        }

        public a_2 c(String uncheckedToast) {
            config.uncheckedToast = uncheckedToast;
            return this;
        }

        public b_2 a() {
            return config;
        }
    }
}
