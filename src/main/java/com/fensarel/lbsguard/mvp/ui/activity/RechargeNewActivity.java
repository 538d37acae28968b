package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.RechargeNewBean;
import com.fensarel.lbsguard.mvp.ui.adapter.PriceAdapter;

import java.util.List;

/**
 * 开通VIP: the plan list. The chosen plan goes on to PayModeSelectActivity, whose RESULT_OK is
 * handed back to the screen that opened this one.
 */
public class RechargeNewActivity extends AppCompatActivity {

    private PriceAdapter priceAdapter;

    public static void start(Activity activity) {
        // The caller gets RESULT_OK back only when payment finished; see onActivityResult.
        activity.startActivityForResult(new Intent(activity, RechargeNewActivity.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_new);
        RecyclerView priceList = findViewById(R.id.recharge_list);
        priceList.setLayoutManager(new LinearLayoutManager(this));
        priceAdapter = new PriceAdapter(this);
        priceList.setAdapter(priceAdapter);
        // A click on any child view of a row selects that row.
        priceAdapter.setOnItemChildClickListener((adapter, view, position) -> select(position));
        findViewById(R.id.recharge_buy).setOnClickListener(v -> {
            // select keeps at most one plan selected, so at most one pay screen opens. With none
            // selected, the button does nothing.
            for (Object item : priceAdapter.getData()) {
                if (((RechargeNewBean) item).isSelect()) {
                    PayModeSelectActivity.start(this, (RechargeNewBean) item);
                }
            }
        });
        HttpRequest.postEncryptedWithTokenV2("https://api.guard.example/config/getrecharge", "", new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<RechargeNewBean> plans = JSON.parseArray(bean.getData(), RechargeNewBean.class);
                priceAdapter.setNewData(plans);
                // The first plan is preselected. With an empty list nothing is selected, and
                // buying does nothing.
                select(0);
            }

            @Override
            public void onError(int what, String msg) {
                AppHelper.showMessage(msg);
            }
        }));
    }

    private void select(int position) {
        List<?> plans = priceAdapter.getData();
        // Every other plan is cleared, so only one selection stays. A position outside the list
        // clears them all.
        for (int i = 0; i < plans.size(); i++) {
            ((RechargeNewBean) plans.get(i)).setSelect(i == position);
        }
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, leaves the plan list open for another
        // choice.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
