/*
 * Entry screen that offers a recharge or, depending on config, a way to skip to the main screen.
 * launch routes VIP users straight to NewMainActivity. The skip view is hidden when the cached
 * config has userPaymentMode 1. A RESULT_OK for request code 1001 opens the main screen and closes
 * this one.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式
 */

public class PaymentModeActivity extends AppCompatActivity {

	private RelativeLayout rechargeEntry;
	private ImageView skipEntry;

	public static void launch(Activity context) {
		Intent intent = null;
		// The flag is written when an Alipay payment succeeds on the channel screen; once it is
		// set, this screen is skipped.
		if (SharedPrefUtils.getBoolean(context, "sp_key_user_is_vip")) {
			intent = new Intent(context, NewMainActivity.class);
		} else {
			intent = new Intent(context, PaymentModeActivity.class);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.register(this);
		setContentView(R.layout.a7);
		rechargeEntry = findViewById(R.id.uu);
		skipEntry = findViewById(R.id.e8);
		
		ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
		// When the config is null, the skip option stays visible.
		if (configBean != null && configBean.getUserPaymentMode() == 1) {
			skipEntry.setVisibility(View.GONE);
		} else {
			skipEntry.setVisibility(View.VISIBLE);
		}

		rechargeEntry.setOnClickListener(v -> onRechargeClick(v));
		skipEntry.setOnClickListener(v -> onSkipClick(v));
	}

	private void onRechargeClick(View v) {
		RechargeNewActivity.start(this);
	}

	private void onSkipClick(View v) {
		NewMainActivity.start(this);
		// finish removes this screen from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sticky, so an event posted before registration is still delivered; only what == 100001 is
	 * passed on.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void resultMessage(Message msg) {
		if (msg.what == 100001) {
			ActivityUtils.handleEvent(this, msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			// Other results for 1001, such as a cancel, leave the user on this screen.
			if (resultCode == RESULT_OK) {
				NewMainActivity.start(this);
				finish();
			}
		}
	}
}
