/*
 * Runs an agreement consent step. A toggle records whether the user agrees, an agreement button
 * opens the terms page in WebActivity, and continue closes the screen only while agreed. All three
 * controls are subscribed through RxView with a 2-second throttleFirst. The loading and
 * handleMessage callbacks do nothing here, and showMessage logs the text and shows it.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.GuidePermissionPresenter;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuidePermissionActivity extends BaseActivity implements MvpView {

    @BindView(R.id.ic)
    Button buttonAgreement;
    @BindView(R.id.id)
    Button buttonContinue;
    @BindView(R.id.ie)
    ImageView imageAgree;
    @BindView(R.id.i8)
    RelativeLayout layoutAgree;

    /**
     * Starts true, so continue works until the toggle is tapped; onAgreeToggled flips it.
     */
    public boolean agreed = true;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.s;
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle state) {
        ActivityUtils.register(this);
        // throttleFirst passes the first click and drops further clicks for 2 seconds, so a quick
        // double tap finishes or toggles only once.
        com.jakewharton.rxbinding4.view.RxView.clicks(buttonContinue).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> GuidePermissionActivity.this.onContinueClicked(click));
        com.jakewharton.rxbinding4.view.RxView.clicks(buttonAgreement).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> GuidePermissionActivity.this.onAgreementClicked(click));
        com.jakewharton.rxbinding4.view.RxView.clicks(layoutAgree).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> GuidePermissionActivity.this.onAgreeToggled(click));
    }

    private void onContinueClicked(kotlin.Unit click) throws Throwable {
       if(agreed){
           finish();
       }else{
           // When not agreed, the screen stays open and the R.string.ha text is shown.
           showMessage(getString(R.string.ha));
       }
    }

    private void onAgreementClicked(kotlin.Unit click) throws Throwable {
        WebActivity.start(this, "付费协议", "https://static.terms.example/parent/agreement.html");
    }

    private void onAgreeToggled(kotlin.Unit click) throws Throwable {
     // The image is chosen from the old value before the flip. From true, bt is shown and agreed
     // becomes false; from false, a5 is shown and agreed becomes true.
     if(agreed){
         imageAgree.setImageResource(R.drawable.bt);
     }else{
         imageAgree.setImageResource(R.mipmap.a5);
     }
     agreed=!agreed;
    }


    public GuidePermissionPresenter createPresenter() {

        return new GuidePermissionPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    /**
     * Takes the mvp Message. android.os.Message is imported for resultMessage, so this one is
     * fully qualified.
     */
    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        if(message.what==100001){
            ActivityUtils.handleEvent(this,message);
        }
    }
}
