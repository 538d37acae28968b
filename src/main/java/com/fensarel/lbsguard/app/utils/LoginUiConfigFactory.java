/*
 * Builds the UI configuration for the one-click login SDK's authorization page. It inflates a
 * hidden loading view and a bottom view, whose button opens the app's own login screen and whose
 * text shows the SIM carrier name from SimOperatorUtils. It then passes these views, along with
 * colors, sizes, offsets, privacy links and checkbox images, to the SDK's builder. Two vertical
 * offsets are computed once from the screen height when this runs.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;

import java.util.concurrent.TimeUnit;

public class LoginUiConfigFactory {

    public static com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildLoginUiConfig(final Context context) {
        // Inflated with a null parent, so layout params are set by hand below; it starts GONE and
        // is handed to setLoadingView.
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ec, null);
        customView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView.setVisibility(View.GONE);

        LinearLayout bottomView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.e7, null);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 点击事件两秒内只响应一次，打开登录页
        com.jakewharton.rxbinding4.view.RxView.clicks((TextView) bottomView.findViewById(R.id.vl)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event ->{
            openLoginPage(context, event);
        });
        TextView tvPhone = bottomView.findViewById(R.id.u1);
        // Puts the carrier name into the formatted string resource; getCarrierName returns a
        // default name when the SIM operator code is not one it knows.
        tvPhone.setText(context.getString(R.string.jd,SimOperatorUtils.getCarrierName()));

        // Builder calls run in the order written. The two height-based offsets use
        // getScreenHeight(context, true): for a height of 2000, the first is 2000 / 2 - 50 = 950
        // and the second is 2000 - 90 = 1910.
        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .a(Color.parseColor("#FFFFFF"))
                .setNavText("")
                .b(35).c(35)
                .b(true)
                .a(0.0F)
                .c(true)
                .f(true)
                .a(true)
                .e(Color.parseColor("#333333"))
                .f(188)
                .h(18)
                .d(30)
                .g(ScreenUtils.getScreenHeight(context, true) / 2 - 50)
                .setLogBtnText("")
                .a(context.getDrawable(R.drawable.it))
                .i(18)
                .l(65)
                .j(259)
                .k(ScreenUtils.getScreenHeight(context, true) - 90)
                .setAppPrivacyOne("", "https://static.guard.example/parent/UserProtocol.html")
                .setAppPrivacyTwo("", "https://static.guard.example/parent/yinsi.html")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#0BC39E"))
                .setPrivacyText("", "", "", "", context.getString(R.string.e3, context.getString(com.fensarel.lbsguard.R.string.app_name)))
                .n(60)
                .d(false)
                .m(10)
                .o(26)
                .e(true)
                .setUncheckedImgPath(context.getDrawable(R.drawable.ie))
                .setCheckedImgPath(context.getDrawable(R.drawable.if_1))
                .setCheckBoxMargin(10, 0, 10, 10)
                .setLoadingView(customView)
                .addCustomView(bottomView, false, false, null)
                .setPrivacyCustomToastText(LbsApp.getContext().getString(R.string.z))
                .build();
    }

    /**
     * The click event value is ignored; the Throwable signature matches the RxJava consumer that
     * calls this.
     */
    private static void openLoginPage(Context context, kotlin.Unit event) throws Throwable {
        // The application context starts it, so in a new task
        AppHelper.startActivity(new Intent(context, LoginActivity.class));
    }
}
