package com.fensarel.lbsguard.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fensarel.lbsguard.app.utils.AppConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat Pay calls back with its result: it leaves wepay_result_code for the pay
 * screens to read on resume (1 paid, -1 not) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the result to onResp on this activity.
        WXAPIFactory.createWXAPI(this, AppConstants.currentPhone).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any non-zero errCode, a cancel included, is stored as -1. apply writes in the
        // background, so the value is queued before finish.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", resp.errCode == 0 ? 1 : -1).apply();
        finish();
    }
}
