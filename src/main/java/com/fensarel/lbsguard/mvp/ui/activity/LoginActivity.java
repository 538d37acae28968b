/*
 * Manual phone-and-SMS-code login screen that passes user input to a LoginPresenter. The code
 * button asks the presenter to validate the phone and send a code. The login button or the
 * keyboard's go action submits the phone, the code and the agreement flag. Messages delivered to
 * handleMessage use their what value to start or update the countdown, route after login, or open
 * account deletion. Clicks are debounced with RxBinding, and the agreement text holds two tappable
 * spans that open the agreement pages in WebActivity.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SharedPrefUtils;
import com.app.lib.widget.CustomProgressDialog;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.LoginPresenter;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements MvpView {
    @BindView(R.id.l2)
    ImageView mAgreeImageView;
    @BindView(R.id.l4)
    RelativeLayout mAgreeLayout;
    @BindView(R.id.l5)
    TextView mAgreeTextView;
    @BindView(R.id.l1)
    TextView mCodeButton;
    @BindView(R.id.l3)
    EditText mCodeEditText;
    @BindView(R.id.l0)
    RelativeLayout mLoginButton;
    @BindView(R.id.jj)
    EditText mPhoneEditText;
    @BindView(R.id.l6)
    TextView mTimeTextView;
    /**
     * Created on the first showLoading and reused after that, then dismissed and dropped in
     * onDestroy.
     */
    private CustomProgressDialog progressDialog;
    /**
     * 0 until the first edit of the phone field, then 1. Nothing here resets it, so the tracking
     * and restyling it guards run once per activity instance.
     */
    private int phoneFilled = 0;
    private int codeFilled = 0;
    /**
     * Flipped by toggleAgreement and passed as-is to loginWithSms. This activity does not itself
     * block a login attempt while it is false.
     */
    private boolean agreed = false;

    /**
     * A null context makes this a no-op.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the activities already in the task, so login
     * becomes its only activity and back leaves the app instead of returning to them.
     */
    public static void startClearTask(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        EventTracker.track("2002022", "用户跳转到手动登录界面");
        this.mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after every edit, but only the first one passes this
                // guard. Later edits, including clearing the field, change neither the colour nor
                // the background back.
                if (LoginActivity.this.phoneFilled == 0) {
                    EventTracker.track("2002003", "用户输入手机号码");
                    LoginActivity.this.mCodeButton.setTextColor(Color.parseColor("#00B590"));
                    LoginActivity.this.mPhoneEditText.setBackground(LoginActivity.this.getDrawable(R.drawable.b_));
                    LoginActivity.this.phoneFilled = 1;
                }
            }
        });
        this.mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // Same one-shot pattern as the phone field: only the first edit tracks the event
                // and restyles the field.
                if (LoginActivity.this.codeFilled == 0) {
                    EventTracker.track("2002005", "用户输入验证码");
                    LoginActivity.this.mCodeEditText.setBackground(LoginActivity.this.getDrawable(R.drawable.b_));
                    LoginActivity.this.codeFilled = 1;
                }
            }
        });
        // Click streams throttled so repeated taps are ignored for a short while
        com.jakewharton.rxbinding4.view.RxView.clicks(this.mCodeButton).throttleFirst(3L, TimeUnit.SECONDS).subscribe(event -> sendCode(event));
        // throttleFirst forwards the first tap and drops the rest of its window. With 2 s, taps at
        // 0 s, 1 s and 2.5 s log in at 0 s and 2.5 s. The code button uses 3 s and the agreement
        // row 1 s.
        com.jakewharton.rxbinding4.view.RxView.clicks(this.mLoginButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> login(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(this.mAgreeLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> toggleAgreement(event));
        // Besides styling the agreement text, this also enables the login button.
        setupAgreementText();
        // Lets the keyboard action on the code field submit without a tap on the login button.
        this.mCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return LoginActivity.this.onEditorAction(textView, actionId, keyEvent);
            }
        });
    }

    /**
     * The click event is unused. The phone text goes to the presenter raw, and the presenter does
     * the validation.
     */
    private void sendCode(kotlin.Unit event) throws Throwable {
        EventTracker.track("2002004", "用户点击发送验证码");
        ((LoginPresenter) this.presenter).validatePhoneAndSendCode(Message.obtain(this), this.mPhoneEditText.getText().toString());
    }

    /**
     * Sends the raw text of both fields plus agreed. Empty fields or a false agreement are left
     * for the presenter to handle.
     */
    private void login(kotlin.Unit event) throws Throwable {
        EventTracker.track("2002006", "用户点击登录");
        ((LoginPresenter) this.presenter).loginWithSms(Message.obtain(this), this.mPhoneEditText.getText().toString(), this.mCodeEditText.getText().toString(), this.agreed);
    }

    private void toggleAgreement(kotlin.Unit event) throws Throwable {
        EventTracker.track("2002007", "用户点击已阅读并同意按钮");
        // The image is picked from the state before the flip. While agreed is false, R.mipmap.f is
        // shown and agreed becomes true; the next tap shows R.drawable.az and sets it back to
        // false.
        this.mAgreeImageView.setImageResource(!this.agreed ? R.mipmap.f : R.drawable.az);
        this.agreed = !this.agreed;
    }

    /**
     * Only IME_ACTION_GO submits, and returning true consumes it. Other actions return false so
     * the editor's default handling runs. Unlike the login button, this path is not throttled and
     * records no tracking event.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 2 is the IME "go" action
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        ((LoginPresenter) this.presenter).loginWithSms(Message.obtain(this), this.mPhoneEditText.getText().toString(), this.mCodeEditText.getText().toString(), this.agreed);
        return true;
    }

    /**
     * Builds the presenter with the app component and this activity as its view. obtainPresenter
     * delegates here.
     */
    public LoginPresenter createPresenter() {
        return new LoginPresenter(AppHelper.obtainAppComponent(this), this);
    }

    @Override
    public void showLoading() {
        // The first call creates the dialog; later calls re-show the same instance.
        if (this.progressDialog == null) {
            this.progressDialog = CustomProgressDialog.show(this, false);
        } else {
            this.progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what 0 starts the countdown, 1 updates it, 2 routes after login and 3 opens account
        // deletion. Any other value is ignored.
        int what = message.what;
        if (what == 0) {
            startCountdown();
        } else if (what == 1) {
            // The bound views are nulled once the binding is unbound, so a late update returns
            // here instead of throwing.
            if (this.mCodeButton == null || this.mTimeTextView == null) {
                return;
            }
            // A null or empty str ends the countdown: the code button returns and the timer text
            // hides. Otherwise str fills the format argument of R.string.fa.
            if (TextUtils.isEmpty(message.str)) {
                this.mCodeButton.setVisibility(View.VISIBLE);
                this.mTimeTextView.setVisibility(View.GONE);
                return;
            }
            this.mTimeTextView.setText(getString(R.string.fa, new Object[]{message.str}));
        } else if (what != 2) {
            if (what != 3) {
                return;
            }
            UserDeleteActivity.startDeleteAccountFromLogin(this);
            finish();
        } else {
            ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
            // A stored config with payment mode 0, or with audit mode 1, leads to NewMainActivity.
            // For example, mode 1 with audit 1 still goes to main, while a missing config, or mode
            // 1 with audit 0, goes to PaymentModeActivity. Either way this screen then finishes.
            if ((configBean != null && configBean.getUserPaymentMode() == 0) || (configBean != null && configBean.getAuditMode() == 1)) {
                NewMainActivity.start(this);
            } else {
                PaymentModeActivity.launch(this);
            }
            finish();
        }
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity, and the field is cleared so no reference to
        // the old instance remains.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Swaps the code button for the timer text, the reverse of the empty-str case in
     * handleMessage. It then re-enables login and asks the presenter to start its countdown.
     */
    private void startCountdown() {
        this.mCodeButton.setVisibility(View.GONE);
        this.mTimeTextView.setVisibility(View.VISIBLE);
        this.mLoginButton.setEnabled(true);
        ((LoginPresenter) this.presenter).startCountdown(Message.obtain(this));
    }

    private void setupAgreementText() {
        // Span indices count chars. 《 opens the first title at 6 and its 》 sits at 11, so an
        // exclusive end of 12 covers 《用户协议》. 、 is at 12, and 13..19 covers 《隐私政策》. Any change to
        // this text must move both index pairs.
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        // Color and link the two document titles inside the agreement text
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // updateDrawState replaces the default link look with the same blue as the colour span and
        // no underline.
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "用户协议", "https://static.example/parent-app/UserProtocol.html");
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#2494E5"));
                textPaint.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "隐私政策", "https://static.example/parent-app/yinsi.html");
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#2494E5"));
                textPaint.setUnderlineText(false);
            }
        };
        // The clickable spans reuse the colour spans' ranges. LinkMovementMethod, set below, is
        // what routes taps on them to onClick.
        spannableString.setSpan(userProtocolSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mAgreeTextView.setText(spannableString);
        this.mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Enabled here whatever the input is; startCountdown enables it again later.
        this.mLoginButton.setEnabled(true);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.v;
    }
}
