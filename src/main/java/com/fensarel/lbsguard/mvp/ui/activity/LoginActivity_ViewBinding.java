/*
 * Binds LoginActivity's eight input, button and agreement views from an inflated layout into its
 * fields, and nulls them again on unbind. Each lookup is by id under the given root view, with a
 * cast to the field's type.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensarel.lbsguard.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and kept until the first unbind. LoginActivity.handleMessage's null
     * checks depend on the fields cleared in unbind.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        // Throws if the id is absent under view or has another type, so a layout missing any bound
        // view fails at bind time.
        loginActivity.mPhoneEditText = Utils.findRequiredViewAsType(view, R.id.jj, "field 'mPhoneEditText'", EditText.class);
        loginActivity.mCodeEditText = Utils.findRequiredViewAsType(view, R.id.l3, "field 'mCodeEditText'", EditText.class);
        loginActivity.mCodeButton = Utils.findRequiredViewAsType(view, R.id.l1, "field 'mCodeButton'", TextView.class);
        loginActivity.mTimeTextView = Utils.findRequiredViewAsType(view, R.id.l6, "field 'mTimeTextView'", TextView.class);
        loginActivity.mLoginButton = Utils.findRequiredViewAsType(view, R.id.l0, "field 'mLoginButton'", RelativeLayout.class);
        loginActivity.mAgreeLayout = Utils.findRequiredViewAsType(view, R.id.l4, "field 'mAgreeLayout'", RelativeLayout.class);
        loginActivity.mAgreeImageView = Utils.findRequiredViewAsType(view, R.id.l2, "field 'mAgreeImageView'", ImageView.class);
        loginActivity.mAgreeTextView = Utils.findRequiredViewAsType(view, R.id.l5, "field 'mAgreeTextView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LoginActivity loginActivity = this.target;
        if (loginActivity == null) {
            // A second unbind fails here, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        loginActivity.mPhoneEditText = null;
        loginActivity.mCodeEditText = null;
        loginActivity.mCodeButton = null;
        loginActivity.mTimeTextView = null;
        loginActivity.mLoginButton = null;
        loginActivity.mAgreeLayout = null;
        loginActivity.mAgreeImageView = null;
        loginActivity.mAgreeTextView = null;
    }
}
