/*
 * Builds the fixed list of feature entries for the main screen. Each entry pairs an icon drawable
 * with the activity class it opens, and every entry gets the same friend record and clickable
 * flag, so all entries act on that one friend and are enabled or disabled together.
 */
package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.activity.AppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ContactPhoneActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LimitPhoneUseTimeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PersonalityActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ProtectEyesActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ScreenShotActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WalkStepActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFunctionFactory {

    public static List<MainFunctionBean> buildMainFunctions(FriendBean bean, Boolean clickable) {
        // A new list is built on every call; it holds eight entries in insertion order, from app
        // management at index 0 to the phone use-time limit at index 7.
        List<MainFunctionBean> beanList = new ArrayList<>();
        // clickable is a boxed Boolean passed through unchanged, so a null reaches each entry as
        // null.
        beanList.add(new MainFunctionBean("", R.drawable.fm, AppManageActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fn, WalkStepActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fo, ContactPhoneActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fp, ScreenShotActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fq, AppointListActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fr, ProtectEyesActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.fs, PersonalityActivity.class, bean, clickable));
        beanList.add(new MainFunctionBean("", R.drawable.jh, LimitPhoneUseTimeActivity.class, bean, clickable));
        return beanList;
    }

}
