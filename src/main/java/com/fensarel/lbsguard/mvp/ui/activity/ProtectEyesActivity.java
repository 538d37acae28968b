package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.ProtectEyesPresenter;

/**
 * 护眼设置: how many minutes the child may look at the screen before a rest reminder; 0 turns it
 * off.
 */
public class ProtectEyesActivity extends BaseActivity<ProtectEyesPresenter> implements MvpView {

    /**
     * CHOICES and MINUTES are read by the same index, so they must keep the same length and order.
     */
    private static final int[] CHOICES = {R.id.eyes_off, R.id.eyes_15, R.id.eyes_30, R.id.eyes_45};
    private static final int[] MINUTES = {0, 15, 30, 45};

    private FriendBean friendBean;
    private RadioGroup choices;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.protect_eyes;
    }

    @Override
    public IPresenter obtainPresenter() {
        return new ProtectEyesPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        choices = findViewById(R.id.eyes_choices);
        choices.setOnCheckedChangeListener(this::onChoice);
        presenter.loadVisualConfig(Message.obtain(this), friendBean);
    }

    private void onChoice(RadioGroup group, int checkedId) {
        for (int i = 0; i < CHOICES.length; i++) {
            if (CHOICES[i] == checkedId) {
                // Off sends flag 0 and 0 minutes. Any other choice sends flag 1 with its minutes;
                // for example, eyes_30 sends 1 and 30.
                presenter.updateVisualConfig(Message.obtain(this), MINUTES[i] > 0 ? 1 : 0, MINUTES[i], friendBean.getFriendUserId());
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // message.obj must be a Number. A value not in MINUTES leaves the current selection
            // unchanged.
            int minutes = ((Number) message.obj).intValue();
            // Detached so that check() below does not run onChoice and send the loaded value back
            // to the server.
            choices.setOnCheckedChangeListener(null);
            for (int i = 0; i < MINUTES.length; i++) {
                if (MINUTES[i] == minutes) {
                    choices.check(CHOICES[i]);
                }
            }
            choices.setOnCheckedChangeListener(this::onChoice);
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showMessage(message);
    }
}
