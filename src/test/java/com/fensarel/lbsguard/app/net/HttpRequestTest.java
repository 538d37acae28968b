package com.fensarel.lbsguard.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.server.BackendServer;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

import io.reactivex.rxjava3.core.Single;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * JUnit makes a new instance for each test, so these start empty every time.
     */
    private BackendServer server;
    private BaseBean success;
    private Integer errorCode;
    private String errorMessage;

    /**
     * Records whichever answer comes; awaitAnswer stops at the first success or error.
     */
    private final DecryptedCallback callback = new DecryptedCallback(new DecryptedCallback.DecryptedListener() {
        @Override
        public void onSuccess(BaseBean bean) {
            success = bean;
        }

        @Override
        public void onError(int what, String msg) {
            errorCode = what;
            errorMessage = msg;
        }
    });

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitAnswer() throws InterruptedException {
        TestBackend.await(() -> success != null || errorCode != null);
    }

    @Test
    public void encryptedRequestIsReadAndItsEncryptedAnswerReachesOnSuccess() throws Exception {
        // The server records the code it sends, so a saved code proves the encrypted request was
        // read.
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/sms/sendcode", "{\"phone\":\"13900000001\",\"type\":\"\"}", callback);
        awaitAnswer();
        assertEquals(0, success.getError());
        assertNotNull(server.smsCode("13900000001"));
    }

    @Test
    public void offlineGivesMinus5WithoutSending() {
        // Every network is marked disconnected before the call.
        ConnectivityManager connectivity = (ConnectivityManager) LbsApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/sms/sendcode", "{\"phone\":\"13900000001\",\"type\":\"\"}", callback);
        // No await: the -5 error is given during the call itself.
        assertEquals(-5, (int) errorCode);
        assertEquals(LbsApp.getContext().getString(R.string.gj), errorMessage);
        // No code recorded shows that nothing reached the server.
        assertNull(server.smsCode("13900000001"));
    }

    @Test
    public void callbacksWithoutAListenerIgnoreFailuresAndAnswers() {
        // With a null listener, each callback must return without throwing, even on null input.
        new DecryptedCallback(null).onError(null);
        new DecryptedCallback(null).onSuccess(null);
        new PlainCallback(null).onError(null);
        new PlainCallback(null).onSuccess(null);
    }

    @Test
    public void undecryptableBodyGivesMinus10() throws Exception {
        try (MockWebServer portal = new MockWebServer()) {
            // A body that is not an encrypted answer, like a Wi-Fi login page.
            portal.enqueue(new MockResponse().setBody("<html>Wi-Fi login</html>"));
            portal.start();
            // Points the client at the portal; the next setUp sets the property again.
            System.setProperty("lbsguard.server", portal.url("/").toString());
            HttpRequest.init();
            HttpRequest.postEncrypted("https://api.guard-service.example/config/Update", "", callback);
            awaitAnswer();
        }
        assertEquals(-10, (int) errorCode);
    }

    @Test
    public void error2SavesTheNewToken() throws Exception {
        // This phone answers with error 2 and "账号注销中", and the token in that answer is still
        // saved.
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/oneclicklogin", "{\"token\":\"oneclick:13900000002\"}", callback);
        awaitAnswer();
        assertEquals(2, (int) errorCode);
        assertEquals("账号注销中", errorMessage);
        assertEquals("Bearer", TokenStore.getToken().getTokenType());
        assertFalse(TokenStore.getToken().getAccessToken().isEmpty());
    }

    @Test
    public void otherErrorsCarryTheServerMessage() throws Exception {
        // A wrong code gives error 1 with the server's own text.
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/smslogin", "{\"phone\":\"13900000001\",\"inputCode\":\"000000\"}", callback);
        awaitAnswer();
        assertEquals(1, (int) errorCode);
        assertEquals("验证码错误", errorMessage);
    }

    @Test
    public void hubAnswersSendCommand9001With9002() throws Exception {
        HttpRequest.postEncryptedWithTokenV2("https://api.family-guard.example/parent/oneclicklogin", "{\"token\":\"oneclick:13900000001\"}", callback);
        awaitAnswer();
        TokenStore.saveToken(JSON.parseObject(success.getData(), TokenBean.class));
        // Cleared so awaitAnswer waits for the token answer instead of returning on the login one.
        success = null;
        HttpRequest.postEncryptedWithTokenV2("https://rts.family-chat.example/api/chat/token", "{\"FromUser\":\"1\",\"ToUser\":\"7\",\"Pid\":\"1\",\"FunctionType\":\"3001\"}", callback);
        awaitAnswer();
        // The chat token in data is the hub's access token.
        HubConnection hub = HubConnectionBuilder.create(server.url() + "/hub").withAccessTokenProvider(Single.just(success.getData())).build();
        CompletableFuture<String> answer = new CompletableFuture<>();
        // Registered before start, so an answer cannot come before the handler is there.
        hub.on("ReceiveCommand", answer::complete, String.class);
        hub.start().blockingAwait();
        Map<String, Object> command = new HashMap<>();
        command.put("executType", 9001);
        // data is a JSON string inside the command, as the app sends it.
        command.put("data", "{\"connId\":\"c1\",\"uId\":\"7\",\"aiccUserId\":\"1\"}");
        hub.send("SendCommand", JSON.toJSONString(command));
        // Fails after 10 s instead of hanging.
        String received = answer.get(10, TimeUnit.SECONDS);
        hub.stop().blockingAwait();
        assertEquals(9002, JSON.parseObject(received).getIntValue("executType"));
        // The connId c1 comes back inside the answer's data string.
        assertEquals("c1", JSON.parseObject(JSON.parseObject(received).getString("data")).getString("connId"));
    }
}
