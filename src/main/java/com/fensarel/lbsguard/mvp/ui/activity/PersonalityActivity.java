package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.PersonalityPresenter;

import java.util.List;

/**
 * 个性设置: the child's device as the server now reports it.
 */
public class PersonalityActivity extends BaseActivity<PersonalityPresenter> implements MvpView {

    private FriendBean friendBean;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.personality;
    }

    @Override
    public IPresenter obtainPresenter() {
        return new PersonalityPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The caller must pass FRIEND_BEAN, because handleMessage compares against its friend user
        // id.
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        presenter.loadDevicesByType(Message.obtain(this), 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        // Only a reply with what 1 and a list is used; any other message is ignored.
        if (message.what == 1 && message.obj != null) {
            for (FriendBean friend : (List<FriendBean>) message.obj) {
                // equals is called on each listed friend's id, so those ids must be non-null. With
                // no match the texts stay as laid out; with several matches, the last one wins.
                if (friend.getFriendUserId().equals(friendBean.getFriendUserId())) {
                    ((TextView) findViewById(R.id.personality_name)).setText(friend.getFriendName());
                    ((TextView) findViewById(R.id.personality_info)).setText(getString(R.string.personality_info,
                            friend.getBattery(), friend.getInstallAppNum(), friend.getCompleteAgreeNum()));
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showMessage(message);
    }
}
