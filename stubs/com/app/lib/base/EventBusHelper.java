// Stand-in for the in-house MVP framework (com.app.lib): whether a screen subscribes to EventBus.
package com.app.lib.base;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class EventBusHelper {
    public static boolean hasSubscriber(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
