/*
 * Hosts a QR scanning fragment and returns its outcome to the caller. onCreate adds the fragment
 * with the shared callback, and that callback packs either the decoded text or a failure marker
 * into the result and closes the screen. A flash button flips a local flag that is passed to the
 * scanning library. The hint text may be replaced from saved server config.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCaptureActivity extends AppCompatActivity {
    TextView scanTextView;
    boolean flashOn = false;

    /**
     * Success and failure both return RESULT_OK, so the caller must read result_type: 1 carries
     * the decoded text and 2 carries an empty string.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d3);

        CaptureFragment scanFragment = new CaptureFragment();
        // Gives the scanning fragment the layout it inflates for its camera view, before the
        // callback is attached and the fragment is added to the container.
        CodeUtils.setFragmentArgs(scanFragment, R.layout.d2);
        scanFragment.setAnalyzeCallback(scanCallback);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.hi, scanFragment).commit();

        findViewById(R.id.o8).setOnClickListener(v -> toggleFlash(v));
        scanTextView = findViewById(R.id.pt);

        ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        if (configBean != null && !TextUtils.isEmpty(configBean.getQrScanText())) {
            // The regex matches one backslash, so saved text with a backslash between two phrases
            // shows them on two lines; with no config or empty text, the layout's own hint stays.
            scanTextView.setText(configBean.getQrScanText().replaceAll("\\\\", "\n"));
        }
    }

    //切换闪光灯
    private void toggleFlash(View v) {

        // The flag starts false, so the first tap asks the library to turn the light on and the
        // next tap turns it off.
        flashOn = !flashOn;
        CodeUtils.isLightEnable(flashOn);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        switch (message.what) {
            case 100001:
                ActivityUtils.handleEvent(this, message);
                break;
        }
    }


}
