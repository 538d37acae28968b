/*
 * Lets the user pay for one recharge item, passed in the launching Intent, through either the
 * Alipay SDK or the WeChat SDK. onCreate reads the allowed modes, the item and the user from
 * Intent extras and sets up the two choice views. A pay click posts an order request carrying
 * payType. The response either feeds an AuthTask run on a worker thread, whose result returns to
 * payHandler on the main thread, or builds a WeChat PayReq. The WeChat outcome is read back in
 * onResume from wepay_result_code in default SharedPreferences, and success ends with RESULT_OK
 * and finish.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.alipay.sdk.app.AuthTask;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.AliPayBean;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.PayResult;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelSelectActivity extends AppCompatActivity {

	protected Toolbar toolbar;
	protected TextView titleView;
	protected TextView infoView;

	/**
	 * Filled from the ORDER_PAYMENT extra; updateModeViews uses its length to pick which choice
	 * views show, and treats the value 1 as Alipay and any other value as WeChat.
	 */
	private int[] paymentModes;
	private RechargeBean rechargeBean;
	private UserEntity user;
	private boolean firstOpen;
	/**
	 * 1 selects Alipay and 0 selects WeChat. It starts at 1, is changed by the select handlers and
	 * updateModeViews, is sent as "ty" in the order request, and picks the SDK path in onSuccess.
	 */
	private int payType = 1;
	/**
	 * Set from the AliPayBean body in onSuccess just before payWithAlipay starts the thread that
	 * reads it.
	 */
	protected String orderInfo;
	/**
	 * Kept so the retry dialog of type 1 can resend the same WeChat request without placing a new
	 * order.
	 */
	private String wechatPayParams;

	private View loadingView;
	private View contentView;
	private ImageView alipayCheck;
	private ImageView wechatCheck;

	/**
	 * 微信
	 */
	private IWXAPI wxApi;

	/**
	 * Created in a field initializer, so it is bound to the main looper; it moves the Alipay
	 * result from the worker thread back to the UI thread under what == 1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtils.showShortRes(R.string.c9);
						// Persists the VIP flag; PaymentModeActivity.launch reads this same key to
						// skip straight to NewMainActivity.
						SharedPrefUtils.put(PayChannelSelectActivity.this, "sp_key_user_is_vip", true);
						setResult(RESULT_OK);
						finish();
					} else {
						// Type 0 makes the dialog's retry run startPay again, which requests a
						// fresh order.
						showResultDialog(0);
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.register(this);
		setContentView(getLayoutResId());

		toolbar = findViewById(R.id.ws);
		titleView = findViewById(R.id.xl);
		infoView = findViewById(R.id.q5);

		setSupportActionBar(toolbar);
		// 微信
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.currentPhone);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setTitle(" ");
		}
		titleView.setText(getString(R.string.io));
		toolbar.setNavigationOnClickListener((v) -> onBackClick(v));

		// Required by updateModeViews at the end of onCreate.
		paymentModes = getIntent().getIntArrayExtra("ORDER_PAYMENT");
		rechargeBean = (RechargeBean) getIntent().getSerializableExtra("DATA");
		// Without the item nothing can be priced or ordered, so the screen closes and the return
		// skips all view setup.
		if (rechargeBean == null) {
			ToastUtils.showShortRes(R.string.dh);
			finish();
			return;
		}
		user = (UserEntity) getIntent().getSerializableExtra("USER_ENTITY");
		// user is needed later for the "ph" field of the order request.
		if (user == null) {
			ToastUtils.showShortRes(R.string.kc);
			finish();
		}
		// Stored under is_first_open in default preferences when a WeChat payment starts.
		firstOpen = getIntent().getBooleanExtra("FIRST",false);

		infoView.setText(getString(R.string.n,
				rechargeBean.getNm(), rechargeBean.getSymb(), rechargeBean.getCost()));
		((TextView) findViewById(R.id.q9)).setText(getString(R.string.in,
				rechargeBean.getSymb(), rechargeBean.getCost()));
		findViewById(R.id.q9).setOnClickListener((v) -> onPayClick(v));

		loadingView = findViewById(R.id.ku);
		contentView = findViewById(R.id.q_);

		alipayCheck = findViewById(R.id.iu);
		wechatCheck = findViewById(R.id.iw);
		findViewById(R.id.b9).setOnClickListener((v) -> selectAlipay(v));
		findViewById(R.id.yp).setOnClickListener((v) -> selectWechat(v));

		// Must run after alipayCheck and wechatCheck are looked up, since it toggles their
		// visibility.
		updateModeViews();
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onPayClick(View v) {
		startPay();
	}

	private void selectAlipay(View v) {
		payType = 1;
		alipayCheck.setVisibility(View.VISIBLE);
		wechatCheck.setVisibility(View.GONE);
	}

	private void selectWechat(View v) {
		payType = 0;
		alipayCheck.setVisibility(View.GONE);
		wechatCheck.setVisibility(View.VISIBLE);
	}

	/**
	 * Worked cases: an empty array hides the content view; two or more modes show both entries and
	 * keep payType at 1; exactly one mode, e.g. {1}, shows only Alipay with payType 1, while {0}
	 * or {2} shows only WeChat with payType 0.
	 */
	private void updateModeViews() {
		if (paymentModes.length == 0) {
			findViewById(R.id.q_).setVisibility(View.GONE);
		} else if (paymentModes.length == 0 || paymentModes.length > 1) {
			findViewById(R.id.b9).setVisibility(View.VISIBLE);
			findViewById(R.id.yp).setVisibility(View.VISIBLE);
		} else {
			// Reached only when the length is exactly 1, so the loop body runs once.
			for (int i = 0; i < paymentModes.length; i++) {
				if (paymentModes[i] == 1) {
					payType = 1;
					findViewById(R.id.b9).setVisibility(View.VISIBLE);
					findViewById(R.id.yp).setVisibility(View.GONE);
					alipayCheck.setVisibility(View.VISIBLE);
					wechatCheck.setVisibility(View.GONE);
				} else {
					payType = 0;
					findViewById(R.id.b9).setVisibility(View.GONE);
					findViewById(R.id.yp).setVisibility(View.VISIBLE);
					alipayCheck.setVisibility(View.GONE);
					wechatCheck.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the WeChat app resumes this activity, so the stored WeChat outcome is
		// checked here.
		checkWechatResult();
	}

	private void startPay() {
		requestPayOrder();
	}

	/**
	 * authV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its Map
	 * result to payHandler.
	 */
	private void payWithAlipay() {
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(PayChannelSelectActivity.this);
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}

	private void requestPayOrder() {
		// The config object cached in preferences decides "oft": 1 when getBeforePay() is 1,
		// otherwise 0.
		ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
		Map<String, Object> map = new HashMap<>();
		map.put("ty", payType);
		map.put("id", rechargeBean.getId());
		map.put("ph", user.getPhone());
		if (config.getBeforePay() == 1) {
			map.put("oft", 1);
		} else {
			map.put("oft", 0);
		}

		// The content is hidden until either callback branch restores it, so the user cannot tap
		// pay again during the request.
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		HttpRequest.postEncryptedWithTokenV2("https://api.shop.example/order/alipaynotify",
				JSON.toJSONString(map),
				new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
					@Override
					public void onError(int code, String msg) {
						loadingView.setVisibility(View.GONE);
						contentView.setVisibility(View.VISIBLE);
						// Shows the server message when one is present, otherwise a fixed fallback
						// string.
						if (!TextUtils.isEmpty(msg)) {
							ToastUtils.showShort(msg);
						} else {
							ToastUtils.showShortRes(R.string.dh);
						}
					}

					@Override
					public void onSuccess(BaseBean bean) {
						loadingView.setVisibility(View.GONE);
						contentView.setVisibility(View.VISIBLE);
						// With empty data the views are restored and no SDK is started.
						if (ValueUtils.isNotEmpty(bean.getData())) {
							// payType is read when the response arrives, not when the request was
							// sent.
							if (payType == 1) {
								AliPayBean alipay = JSON.parseObject(bean.getData(), AliPayBean.class);
								orderInfo = alipay.getBody();
								payWithAlipay();
							} else {
								wechatPayParams = bean.getData();
								startWechatPay(wechatPayParams);
							}
						}
					}
				}));
	}

	/**
	 * type 0 retries through a new order (Alipay failure); type 1 resends the stored WeChat
	 * params; any other value only dismisses.
	 */
	private void showResultDialog(int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PayChannelSelectActivity.this);
		View view = LayoutInflater.from(PayChannelSelectActivity.this).inflate(R.layout.ce, null);
		builder.setView(view);
		// show() returns the dialog, captured so both button listeners can dismiss it.
		final AlertDialog dialog = builder.show();
		view.findViewById(R.id.df).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.or).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					startPay();
				} else if (type == 1) {
					startWechatPay(wechatPayParams);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Parses the server JSON into a PayReq; a missing key such as "prepayid" throws JSONException,
	 * which is printed and nothing is sent.
	 */
	private void startWechatPay(String params) {
		wxApi.registerApp(AppConstants.currentPhone);

		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PayChannelSelectActivity.this);
			// Written before the request is sent, so the flag is already stored when WeChat hands
			// control back.
			sp.edit().putBoolean("is_first_open", firstOpen).apply();

			JSONObject object = new JSONObject(params);
			PayReq request = new PayReq();
			request.appId = AppConstants.currentPhone;
			request.partnerId = object.getString("partnerid");
			request.prepayId = object.getString("prepayid");
			request.nonceStr = object.getString("noncestr");
			request.timeStamp = object.getString("timestamp");
			request.packageValue = object.getString("package");
			request.sign = object.getString("sign");

			// The result is not returned here; it is picked up from preferences in
			// checkWechatResult.
			wxApi.sendReq(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Code -1 shows the retry dialog of type 1, code 1 returns RESULT_OK, and 0 does nothing; the
	 * code is reset to 0 after handling so one result is not acted on twice.
	 */
	private void checkWechatResult() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PayChannelSelectActivity.this);
		int result = sp.getInt("wepay_result_code", 0);
		if (result == -1) {
			showResultDialog(1);
			sp.edit().putInt("wepay_result_code", 0).apply();
		} else if (result == 1) {
			setResult(RESULT_OK);
			sp.edit().putInt("wepay_result_code", 0).apply();
			finish();
		}
	}


	/**
	 * Sticky, so an event posted before this subscriber registers is still delivered; only what ==
	 * 100001 is passed on.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void resultMessage(Message msg) {
		if (msg.what == 100001) {
			ActivityUtils.handleEvent(this, msg);
		}
	}

	/**
	 * Protected so a subclass can supply a different layout to onCreate.
	 */
	protected int getLayoutResId() {
		return R.layout.a5;
	}
}
