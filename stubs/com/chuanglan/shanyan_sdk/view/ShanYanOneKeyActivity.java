// Stand-in for the one-click sign-in SDK's auth page: the logo, the masked number, the login button, the
// privacy check box and the app's loading and custom views. Login answers 1000 with {"token":"oneclick:<phone>"}; back answers 1011.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ShanYanOneKeyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager sdk = OneKeyLoginManager.getInstance();
        sdk.authActivity = this;
        ShanYanUIConfig config = sdk.config != null ? sdk.config : new ShanYanUIConfig.Builder().build();
        String phone = sdk.phone();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        if (config.logo != null) {
            ImageView logo = new ImageView(this);
            logo.setImageDrawable(config.logo);
            root.addView(logo);
        }
        TextView number = new TextView(this);
        number.setText(phone == null || phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        root.addView(number);
        Button login = new Button(this);
        login.setText(TextUtils.isEmpty(config.loginButtonText) ? "本机号码一键登录" : config.loginButtonText);
        root.addView(login);
        CheckBox agree = new CheckBox(this);
        agree.setText(config.privacyText);
        if (config.uncheckedImage != null && config.checkedImage != null) {
            agree.setButtonDrawable(config.uncheckedImage);
            agree.setOnCheckedChangeListener((b, checked) -> agree.setButtonDrawable(checked ? config.checkedImage : config.uncheckedImage));
        }
        root.addView(agree);
        for (int i = 0; i < config.customViews.size(); i++) {
            View view = config.customViews.get(i);
            View.OnClickListener listener = config.customListeners.get(i);
            detach(view);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            root.addView(view);
        }
        if (config.loadingView != null) {
            detach(config.loadingView);
            root.addView(config.loadingView);
        }
        login.setOnClickListener(v -> {
            if (!agree.isChecked()) {
                Toast.makeText(this, config.uncheckedToast, Toast.LENGTH_SHORT).show();
                return;
            }
            if (config.loadingView != null) {
                config.loadingView.setVisibility(View.VISIBLE);
            }
            OneKeyLoginListener listener = sdk.loginListener;
            String current = sdk.phone();
            if (listener == null) {
                return;
            }
            if (current == null) {
                listener.getOneKeyLoginStatus(1023, "{\"message\":\"获取手机号失败\"}");
                return;
            }
            JSONObject result = new JSONObject();
            // This token carries the number in plain text, whereas the SDK's token has to be
            // exchanged through its server for the number.
            result.put("token", "oneclick:" + current);
            listener.getOneKeyLoginStatus(1000, result.toJSONString());
            finish();
        });
        setContentView(root);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginListener listener = OneKeyLoginManager.getInstance().loginListener;
        if (listener != null) {
            listener.getOneKeyLoginStatus(1011, "{\"message\":\"用户点击返回\"}");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (OneKeyLoginManager.getInstance().authActivity == this) {
            OneKeyLoginManager.getInstance().authActivity = null;
        }
        super.onDestroy();
    }
}
