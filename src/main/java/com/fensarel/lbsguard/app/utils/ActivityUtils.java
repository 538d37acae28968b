package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.app.lib.base.EventBusHelper;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens and subscribes each to the app-wide sticky events; handleEvent answers
 * the what=100001 event (the server no longer knows the session) for all of them.
 */
public class ActivityUtils {

    /**
     * Weak references let closed screens be collected; entries are only removed in handleEvent, so
     * the list grows with each register.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
        // Registers only screens with subscriber methods, since EventBus throws for a class
        // without any; the first check avoids a second register.
        if (!EventBus.getDefault().isRegistered(activity) && EventBusHelper.hasSubscriber(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    /** Tells every open screen that the server no longer knows the session (what=100001). */
    public static void postSessionGone() {
        // No access token means already signed out, so nothing is posted.
        if (!TextUtils.isEmpty(TokenStore.getToken().getAccessToken())) {
            // Sticky, so a screen that registers after the post still receives it.
            EventBus.getDefault().postSticky(Message.obtain(null, 100001));
        }
    }

    /** The first screen to get the event signs out, opens the login screen and closes the others. */
    public static void handleEvent(Activity activity, Message message) {
        // Only the first screen removes the sticky event and gets true; the rest return here, so
        // logout runs once.
        if (!EventBus.getDefault().removeStickyEvent(message)) {
            return;
        }
        AppHelper.obtainAppComponent(LbsApp.getContext()).getRepositoryManager().obtainRepository(GlobalRepository.class).logout();
        // The login screen starts before the others finish, so one screen is always there.
        LoginActivity.startClearTask(LbsApp.getContext());
        for (WeakReference<Activity> ref : activities) {
            Activity open = ref.get();
            if (open != null && !open.isFinishing()) {
                open.finish();
            }
        }
        // Cleared after the loop; removing entries inside the for-each would throw.
        activities.clear();
    }
}
