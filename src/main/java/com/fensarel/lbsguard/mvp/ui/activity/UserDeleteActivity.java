package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

/**
 * 注销账号. From About it deletes the account and logs out; from login, for an account pending
 * deletion, it cancels the deletion and goes back to login.
 */
public class UserDeleteActivity extends AppCompatActivity {

    private boolean fromLogin;

    public static void startDeleteAccount(Activity activity) {
        activity.startActivity(new Intent(activity, UserDeleteActivity.class));
    }

    public static void startDeleteAccountFromLogin(Activity activity) {
        activity.startActivity(new Intent(activity, UserDeleteActivity.class).putExtra("FROM_LOGIN", true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_delete);
        // This one extra decides the tip, the button text and the endpoint that submit calls.
        fromLogin = getIntent().getBooleanExtra("FROM_LOGIN", false);
        ((TextView) findViewById(R.id.user_delete_tip)).setText(fromLogin ? R.string.user_delete_pending : R.string.user_delete_confirm);
        TextView button = findViewById(R.id.user_delete_button);
        button.setText(fromLogin ? R.string.user_delete_cancel : R.string.user_delete_submit);
        button.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Calls canceldelete when opened from login and deleteaccount otherwise; both send an
        // empty body with the token.
        String url = fromLogin ? "https://api.family-guard.example/parent/canceldelete" : "https://api.family-guard.example/parent/deleteaccount";
        HttpRequest.postEncryptedWithTokenV2(url, "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean bean) {
                AppHelper.showMessage(bean.getMessage());
                // Logout runs only after a deletion; a cancelled deletion leaves local login data
                // as it is.
                if (!fromLogin) {
                    AppHelper.obtainAppComponent(UserDeleteActivity.this).getRepositoryManager().obtainRepository(GlobalRepository.class).logout();
                }
                // Both outcomes end on the login screen.
                LoginActivity.startClearTask(UserDeleteActivity.this);
                finish();
            }

            @Override
            public void onError(int what, String msg) {
                // On failure the screen stays open, so the button can be pressed again.
                AppHelper.showMessage(msg);
            }
        }));
    }
}
