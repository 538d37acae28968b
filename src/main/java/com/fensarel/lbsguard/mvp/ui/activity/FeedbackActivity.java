/*
 * Collects user feedback: a problem type picked from a flexbox option list, a free-text
 * description with a live character count, and a contact field. initData wires the throttled
 * submit button, the option list and the text watcher. The picked option index is kept in
 * selectedType. A submit passes that index, with both trimmed texts, to
 * FeedbackPresenter.submitFeedback. The presenter is given this activity, and showLoading,
 * hideLoading and showMessage drive the progress dialog and messages.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.widget.CustomProgressDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.mvp.presenter.FeedbackPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseActivity implements MvpView {

    @BindView(R.id.h5)
    RecyclerView problemTypeRv;
    @BindView(R.id.h3)
    EditText problemContentEt;
    @BindView(R.id.h7)
    TextView inputCountText;
    @BindView(R.id.h2)
    EditText contactEt;
    @BindView(R.id.h6)
    TextView submitButton;
    private OptionAdapter problemTypeAdapter;
    private List<String> problemTypes = new ArrayList<>();
    /**
     * Index into problemTypes of the last tapped option. It stays 0, the first entry, until an
     * option is clicked.
     */
    private int selectedType;
    private CustomProgressDialog progressDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // With ADJUST_PAN the window pans to keep the focused field above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.q;
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle state) {
        ActivityUtils.register(this);
        // Submit clicks are throttled to one per 2 seconds, the same as the buttons on
        // the permission guide screen.
        com.jakewharton.rxbinding4.view.RxView.clicks(submitButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> FeedbackActivity.this.onSubmitClicked(click));
        initProblemTypeList();
        problemContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, including spaces that submit later trims. The empty-string
                // prefix turns the int into text, since setText(int) would treat it as a resource
                // id.
                inputCountText.setText("" + problemContentEt.length());
            }
        });
    }

    /**
     * Both fields are read and trimmed at click time. selectedType is whatever the option listener
     * last stored.
     */
    private void onSubmitClicked(kotlin.Unit click) throws Throwable {
        ((FeedbackPresenter) presenter).submitFeedback(Message.obtain(this),selectedType,problemContentEt.getText().toString().trim(),contactEt.getText().toString().trim());
    }

    private void initProblemTypeList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setAlignItems(4);
        flexboxLayoutManager.setJustifyContent(0);
        problemTypeRv.setLayoutManager(flexboxLayoutManager);
        // The list is filled before the adapter is built, so the adapter starts with all four
        // entries.
        fillProblemTypes();
        problemTypeAdapter = new OptionAdapter(this, problemTypes);
        problemTypeRv.setAdapter(problemTypeAdapter);
        // The clicked index is kept only in selectedType.
        problemTypeAdapter.setOnOptionClickListener(i -> FeedbackActivity.this.setSelectedType(i));
    }

    private void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * 实例化Presenter
     */
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(AppHelper.obtainAppComponent(this), this);
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        // The first call creates and shows the dialog through CustomProgressDialog.show. Later
        // calls reuse that dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.show(this, false);
        } else {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // Does nothing if showLoading never created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }


    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // No code is handled; each message is only logged.
        switch (message.what) {
        }
    }

    /**
     * The order here fixes the index sent as selectedType: the first entry is 0 and the last is 3.
     */
    private void fillProblemTypes() {
        problemTypes.add("支付问题");
        problemTypes.add("改进建议");
        problemTypes.add("其他");
        problemTypes.add("投诉举报");
    }


    /**
     * Same sticky main-thread handler as the other screens: only what 100001 reaches
     * ActivityUtils.handleEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if(message.what==100001){
            ActivityUtils.handleEvent(this,message);
        }
    }

}
