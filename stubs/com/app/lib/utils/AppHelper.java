// Stand-in for the in-house MVP framework (com.app.lib): the app-wide component, toasts and intents.
package com.app.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppHelper {
    private static Context appContext;
    private static AppComponent component;

    public static synchronized AppComponent obtainAppComponent(Context context) {
        if (component == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            RxErrorHandler errorHandler = new RxErrorHandler();
            Map<Class<?>, IModel> repositories = new HashMap<>();
            IRepositoryManager manager = new IRepositoryManager() {
                @Override
                public Context getContext() {
                    return appContext;
                }

                @Override
                public synchronized <T extends IModel> T obtainRepository(Class<T> repository) {
                    IModel model = repositories.get(repository);
                    if (model == null) {
                        try {
                            model = repository.getConstructor(IRepositoryManager.class).newInstance(this);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                        repositories.put(repository, model);
                    }
                    return repository.cast(model);
                }
            };
            component = new AppComponent() {
                @Override
                public IRepositoryManager getRepositoryManager() {
                    return manager;
                }

                @Override
                public RxErrorHandler getErrorHandler() {
                    return errorHandler;
                }
            };
        }
        return component;
    }

    public static void showMessage(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return text;
        }
    }
}
