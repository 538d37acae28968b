package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens and subscribes each to the app-wide sticky events; handleEvent answers
 * the what=100001 event for all of them.
 */
public class ActivityUtils {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
        if (!EventBus.getDefault().isRegistered(activity) && subscribes(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    /** Whether the screen has @Subscribe methods; EventBus refuses one without any. */
    private static boolean subscribes(Activity activity) {
        for (Method method : activity.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public static void handleEvent(Activity activity, Message message) {
        EventBus.getDefault().removeStickyEvent(message);
        for (WeakReference<Activity> ref : activities) {
            Activity open = ref.get();
            if (open != null && !open.isFinishing()) {
                open.finish();
            }
        }
        activities.clear();
    }
}
