package com.fensarel.lbsguard;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DecryptedCallback;
import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.app.net.TokenStore;
import com.fensarel.lbsguard.app.net.UserInfoRequest;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.server.BackendServer;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionState;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Shared test setup: the backend stand-in on a free port with backend-test-data.json, and the app
 * pointed at it through lbsguard.server.
 */
public final class TestBackend {

    public static BackendServer start() throws Exception {
        // Read from the test classpath.
        try (InputStream data = TestBackend.class.getResourceAsStream("/backend-test-data.json")) {
            return start(new String(data.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static BackendServer start(String dataJson) throws ReflectiveOperationException {
        // Screens and sticky events of earlier tests stay on the shared EventBus: start on a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static makes the next getDefault() build a new bus.
        bus.set(null, null);
        BackendServer server = new BackendServer(dataJson);
        // Port 0 lets the system pick a free port; url() then carries the real one.
        server.start(0);
        // HttpRequest.init reads this below, so it must be set first.
        System.setProperty("lbsguard.server", server.url());
        // The application has already built its client; build it again with the setting.
        HttpRequest.init();
        return server;
    }

    /** Runs the main looper until done holds (answers arrive there from the network), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked first, so a condition that already holds returns without idling. It
        // polls every 10 ms.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Answers posted from network threads run only when the looper is idled here.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper until the screen's hubConnection is connected, and returns it. */
    public static HubConnection awaitHub(Object screen) throws Exception {
        // getDeclaredField looks only at the screen's own class; a field declared in a superclass
        // is not found.
        Field field = screen.getClass().getDeclaredField("hubConnection");
        field.setAccessible(true);
        // One-element array so the lambda can hand back what it read.
        HubConnection[] hub = new HubConnection[1];
        await(() -> {
            try {
                hub[0] = (HubConnection) field.get(screen);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return hub[0] != null && hub[0].getConnectionState() == HubConnectionState.CONNECTED;
        });
        return hub[0];
    }

    /** Waits for the hub to close, then checks that it has not connected again half a second later. */
    public static void awaitClosedForGood(HubConnection hub) throws InterruptedException {
        await(() -> hub.getConnectionState() == HubConnectionState.DISCONNECTED);
        Thread.sleep(500);
        if (hub.getConnectionState() != HubConnectionState.DISCONNECTED) {
            throw new AssertionError("connected again");
        }
    }

    /** Signs the phone's user in as the login screens leave it: token, login flag and user info saved. */
    public static void signIn(String phone) throws InterruptedException {
        BaseBean[] answer = new BaseBean[1];
        // Any error fails the sign-in with the server's code and message.
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/oneclicklogin", "{\"token\":\"oneclick:" + phone + "\"}",
                new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        answer[0] = bean;
                    }

                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }
                }));
        await(() -> answer[0] != null);
        // Token and login flag are saved before user info is fetched, in the same order the login
        // screens use.
        TokenStore.saveToken(JSON.parseObject(answer[0].getData(), TokenBean.class));
        SharedPrefUtils.put(LbsApp.getContext(), "sp_key_is_login", true);
        UserInfoRequest.fetchUserInfo();
        // User info has landed once a user id is saved.
        await(() -> !SharedPrefUtils.getString(LbsApp.getContext(), "sp_key_user_id").isEmpty());
    }
}
