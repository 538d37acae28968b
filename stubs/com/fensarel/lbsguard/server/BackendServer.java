/*
 * Stand-in for the app's backend (every API host), its realtime-token service and its two SignalR
 * hubs (/hub, /relayhub): one in-memory server on 127.0.0.1 that answers every path whatever Host
 * the app named.
 *
 * Library: com.squareup.okhttp3:mockwebserver 3.11.0 (the OkHttp version the app sends with). Its
 * Dispatcher answers each HTTP request, and MockResponse.withWebSocketUpgrade serves the hubs'
 * WebSocket on the same port.
 *
 * Requests and answers:
 * - A JSON body {"data": encode(encrypt({"data": <caller JSON>, "query": <common params JSON>}))}
 *   (HttpRequest.buildRequestBody) is answered {"data": encrypt(<BaseBean JSON>)}.
 * - A GET (params in the query string) or a multipart form (its "query" field encrypted) is
 *   answered with the BaseBean JSON itself.
 * - BaseBean is {error, message, data}; data is JSON text (or a plain string) the app parses again.
 * - Authorization "<tokenType> <accessToken>" names the user.
 * - /sms/sendcode prints each code on stdout as "SMS to <phone>: <code>" (the SMS gateway).
 * - /parent/oneclicklogin takes the token the sign-in SDK stand-in hands out: "oneclick:<phone>",
 *   for the phone number the device reports.
 *
 * Hubs: POST <hub>/negotiate, then a WebSocket on <hub>?id=<connectionToken>. They speak the JSON
 * hub protocol, with records ending in 0x1E: handshake, pings and invocations. Each step needs a
 * token from /api/{rtc,chat,relay}/token, given as the access_token query parameter or as
 * "Authorization: Bearer <token>". SendCommand is answered the way the child's phone answers it.
 *
 * Data file (JSON; sample in stubs/backend-data.json), the child phone's and the service's side:
 * "config" (the ConfigBean the app reads), "update" (UpdateBean with the "version" it offers; given
 * only to an app whose av is older, absent means no update) and
 * "users": {"<phone>": {"pendingDeletion": true}}, "plans" (the VIP plans, RechargeNewBean),
 * "payments" (the pay channels, PayChannelNewBean), "messages" ({"<messageType>": {"title",
 * "content" with %s for the child's name}}: what /report/message tells the parent), and
 * "children": the child phones, each bound in turn to a parent by bindChild (/child/adddevice), as
 * a FriendBean-shaped object with its reports: {"name", "battery" (-1 unknown), "lastSeen"
 * (seconds since it last reported; online up to 120),
 * "apps": [{"appName", "appIcon" (URL), "useTime" (seconds used today, absent if not used)}],
 * "steps": [{"daysAgo", "walkNum"}], "screenshots": [{"imgUrl", "createTime" (ms)}],
 * "feedback": [{"feedbackContent", "photoUrl" (JSON array text of URLs), "createTime" (ms)}] (its
 * answers to agreements), "checkInDates": [yyyyMMdd] (the days it checked in on its plans)}.
 * Uploaded files (an agreement's photo) are served back at /files/<name>.
 *
 * Billing: nothing here grants VIP; only a test's own markVip call does.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class BackendServer {

    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final List<String> HUBS = Arrays.asList("/hub", "/relayhub");
    private static final String RS = "\u001e";

    /** Answers the BaseBean data (a String, or an object sent as its JSON) or throws Failure. */
    interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** An answer with an error code other than 0. */
    static class Failure extends Exception {
        final int error;
        final String data;

        Failure(int error, String message, String data) {
            super(message);
            this.error = error;
            this.data = data;
        }

        Failure(int error, String message) {
            this(error, message, "");
        }
    }

    /** One request: the caller's fields, the common params, the signed-in user, uploaded files. */
    static class Call {
        /** The answer's message on success; a handler sets it where the app shows it. */
        String message = "";
        JSONObject data = new JSONObject();
        JSONObject query = new JSONObject();
        Map<String, byte[]> files = new HashMap<>();
        User user;

        /** The signed-in user; without one the answer is error 4. */
        User user() throws Failure {
            if (user == null) {
                throw new Failure(4, "");
            }
            return user;
        }
    }

    static class User {
        final String id;
        final String phone;
        long vipUntil;
        boolean pendingDeletion;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    final JSONObject store;
    final Map<String, Handler> handlers = new HashMap<>();
    /** Bound children by parent user id, from bindChild: the data file's entry plus friendUserId, friendName, createTime. */
    final Map<String, List<JSONObject>> childrenByUser = new HashMap<>();
    /** AppTimeAppointBean-shaped agreements by child (friendUserId), oldest first. */
    final Map<String, List<JSONObject>> agreementsByDevice = new HashMap<>();
    /** The last /parent/pushtoken {regId, vendor} by user id. */
    final Map<String, JSONObject> pushTokens = new HashMap<>();
    /** Every SendCommand the hubs received, oldest first. */
    final List<JSONObject> hubCommands = new CopyOnWriteArrayList<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, List<JSONObject>> messagesByUser = new HashMap<>();
    /** Uploaded files by name, served at /files/<name>. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Feedback sent with /user/Question, and orders made with /order/createorder. */
    final List<JSONObject> questions = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, User> hubTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, HubConnection> hubConnections = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "hub pings");
        thread.setDaemon(true);
        return thread;
    });
    private long nextUserId = 1;
    private int nextChild;

    public BackendServer(String dataJson) {
        store = JSON.parseObject(dataJson);
        JSONObject phones = store.getJSONObject("users");
        if (phones != null) {
            for (String phone : phones.keySet()) {
                user(phone).pendingDeletion = phones.getJSONObject(phone).getBooleanValue("pendingDeletion");
            }
        }
        handlers.put("/sms/sendcode", this::sendCode);
        handlers.put("/parent/smslogin", this::smsLogin);
        handlers.put("/parent/oneclicklogin", this::oneClickLogin);
        handlers.put("/parent/userinfo", this::userInfo);
        handlers.put("/config/getconfig", call -> store.getJSONObject("config"));
        handlers.put("/config/Update", call -> newer(store.getJSONObject("update"), call.query.getString("av")));
        handlers.put("/api/rtc/token", this::hubToken);
        handlers.put("/api/chat/token", this::hubToken);
        handlers.put("/api/relay/token", this::hubToken);
        HomeRoutes.register(this);
        LoginRoutes.register(this);
        AppsRoutes.register(this);
        BindRoutes.register(this);
        FeaturesRoutes.register(this);
        MineRoutes.register(this);
        PayRoutes.register(this);
        AgreementsRoutes.register(this);
    }

    /** Starts on the port (0 = a free one) and returns the port. */
    public int start(int port) {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pinger.scheduleAtFixedRate(this::ping, 10, 10, TimeUnit.SECONDS);
        return server.getPort();
    }

    public void stop() {
        pinger.shutdownNow();
        for (HubConnection connection : hubConnections.values()) {
            if (connection.socket != null) {
                connection.socket.close(1000, "");
            }
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The last code "sent" to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** For tests only: makes the phone's user a VIP until the given time (ms). */
    public synchronized void markVip(String phone, long untilMillis) {
        user(phone).vipUntil = untilMillis;
    }

    /** For tests: binds the data file's next child to the phone's user (as /child/adddevice does). */
    public synchronized JSONObject bindChild(String phone) {
        return bindChild(user(phone));
    }

    /** The children bound to the phone's user, as stored here. */
    public synchronized List<JSONObject> children(String phone) {
        return childrenByUser.getOrDefault(user(phone).id, new ArrayList<>());
    }

    /** For tests: stores an agreement with the child, as the app's create screen would. */
    public synchronized void putAgreement(String friendUserId, JSONObject agreement) {
        agreementsByDevice.computeIfAbsent(friendUserId, id -> new ArrayList<>()).add(agreement);
    }

    /** The push reg id the phone's user sent last, or null. */
    public synchronized String pushToken(String phone) {
        JSONObject token = pushTokens.get(user(phone).id);
        return token == null ? null : token.getString("regId");
    }

    /** Sends ReceiveCommand {executType, data} to the user's /relayhub connections. */
    public void relayCommand(String userId, int executType, String data) {
        JSONObject command = new JSONObject();
        command.put("executType", executType);
        command.put("data", data);
        for (HubConnection connection : hubConnections.values()) {
            if (connection.handshaken && connection.hub.equals("/relayhub") && connection.user.id.equals(userId)) {
                connection.receiveCommand(command.toJSONString());
            }
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        for (String hub : HUBS) {
            if (path.equals(hub + "/negotiate")) {
                return negotiate(request, hub);
            } else if (path.equals(hub)) {
                return connectHub(request, hub);
            }
        }
        byte[] file = path.startsWith("/files/") ? files.get(path.substring("/files/".length())) : null;
        if (file != null) {
            return new MockResponse().setBody(new okio.Buffer().write(file));
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404);
        }
        Call call = new Call();
        boolean encrypted;
        try {
            encrypted = readRequest(request, call);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
        JSONObject answer = new JSONObject();
        synchronized (this) {
            call.user = sessions.get(token(request.getHeader("Authorization")));
            try {
                Object data = handler.handle(call);
                answer.put("error", 0);
                answer.put("message", call.message);
                answer.put("data", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
            } catch (Failure failure) {
                answer.put("error", failure.error);
                answer.put("message", failure.getMessage());
                answer.put("data", failure.data);
            }
        }
        String body = answer.toJSONString();
        if (encrypted) {
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put("data", CryptoUtils.encrypt(body, CryptoUtils.getKey()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            body = wrapped.toJSONString();
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body);
    }

    /** Fills the call from the request; true when it came encrypted, so the answer is too. */
    private boolean readRequest(RecordedRequest request, Call call) throws Exception {
        String type = String.valueOf(request.getHeader("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            String raw = request.getBody().readString(StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    call.files.put(name.group(1), value);
                } else {
                    call.data.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
            call.query = JSON.parseObject(CryptoUtils.decrypt((String) call.data.remove("query"), CryptoUtils.getKey()));
            return false;
        }
        if ("GET".equals(request.getMethod())) {
            HttpUrl url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) {
                call.data.put(name, url.queryParameter(name));
            }
            return false;
        }
        String cipher = JSON.parseObject(request.getBody().readUtf8()).getString("data");
        JSONObject outer = JSON.parseObject(CryptoUtils.decrypt(cipher, CryptoUtils.getKey()));
        String data = outer.getString("data");
        if (data != null && !data.isEmpty()) {
            call.data = JSON.parseObject(data);
        }
        call.query = JSON.parseObject(outer.getString("query"));
        return true;
    }

    /** The token part of "<tokenType> <token>", or null. */
    private static String token(String authorization) {
        if (authorization == null || authorization.indexOf(' ') < 0) {
            return null;
        }
        return authorization.substring(authorization.indexOf(' ') + 1);
    }

    /** The data file's next unused child, bound to the parent as a new device; null when none is left. */
    JSONObject bindChild(User parent) {
        JSONArray children = store.getJSONArray("children");
        if (children == null || nextChild >= children.size()) {
            return null;
        }
        JSONObject child = (JSONObject) children.getJSONObject(nextChild++).clone();
        child.put("friendUserId", String.valueOf(nextUserId++));
        child.put("friendName", child.remove("name"));
        child.put("createTime", System.currentTimeMillis());
        childrenByUser.computeIfAbsent(parent.id, id -> new ArrayList<>()).add(child);
        return child;
    }

    /** The user's child with the friendUserId, or null. */
    JSONObject child(User user, String friendUserId) {
        for (JSONObject child : childrenByUser.getOrDefault(user.id, new ArrayList<>())) {
            if (child.getString("friendUserId").equals(friendUserId)) {
                return child;
            }
        }
        return null;
    }

    /** The signed-in user's child named by the call's userDeviceId; error 1 if there is none. */
    JSONObject child(Call call) throws Failure {
        JSONObject child = child(call.user(), call.data.getString("userDeviceId"));
        if (child == null) {
            throw new Failure(1, "设备不存在");
        }
        return child;
    }

    User user(String phone) {
        return users.computeIfAbsent(phone, p -> new User(String.valueOf(nextUserId++), p));
    }

    /** {phone, type}: a new 6-digit code for the phone, "sent" by printing it. */
    private Object sendCode(Call call) {
        String phone = call.data.getString("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "";
    }

    /** {phone, inputCode}: the code last sent to the phone signs in; it is used up. */
    private Object smsLogin(Call call) throws Failure {
        String phone = call.data.getString("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(call.data.getString("inputCode"))) {
            throw new Failure(1, "验证码错误");
        }
        smsCodes.remove(phone);
        return login(phone);
    }

    /** {token}: "oneclick:<phone>" from the sign-in SDK stand-in. */
    private Object oneClickLogin(Call call) throws Failure {
        String token = String.valueOf(call.data.getString("token"));
        if (!token.startsWith("oneclick:") || token.length() == "oneclick:".length()) {
            throw new Failure(1, "一键登录失败");
        }
        return login(token.substring("oneclick:".length()));
    }

    /**
     * A new session for the phone's user, made on first login. A user pending deletion gets error
     * 2 with the token, so the app can still cancel the deletion.
     */
    private Object login(String phone) throws Failure {
        User user = user(phone);
        JSONObject token = new JSONObject();
        token.put("tokenType", "Bearer");
        token.put("accessToken", UUID.randomUUID().toString());
        token.put("am", 1);
        sessions.put(token.getString("accessToken"), user);
        if (user.pendingDeletion) {
            throw new Failure(2, "账号注销中", token.toJSONString());
        }
        return token;
    }

    /** The update when its "version" is newer than the app's av (dotted numbers), else none. */
    private static Object newer(JSONObject update, String av) {
        if (update == null || av == null) {
            return update;
        }
        String[] offered = update.getString("version").split("\\."), asked = av.split("\\.");
        for (int i = 0; i < Math.max(offered.length, asked.length); i++) {
            int diff = Integer.compare(i < offered.length ? Integer.parseInt(offered[i]) : 0, i < asked.length ? Integer.parseInt(asked[i]) : 0);
            if (diff != 0) {
                return diff > 0 ? update : null;
            }
        }
        return null;
    }

    private Object userInfo(Call call) throws Failure {
        User user = call.user();
        JSONObject info = new JSONObject();
        info.put("userId", user.id);
        info.put("phone", user.phone);
        info.put("isVip", user.vipUntil > System.currentTimeMillis() ? 1 : 0);
        info.put("expireTime", user.vipUntil);
        return info;
    }

    /** {FromUser, ToUser, Pid, FunctionType}: a hub token for the signed-in user. */
    private Object hubToken(Call call) throws Failure {
        User user = call.user();
        String token = UUID.randomUUID().toString();
        hubTokens.put(token, user);
        return token;
    }

    private synchronized User hubUser(RecordedRequest request) {
        String token = request.getRequestUrl().queryParameter("access_token");
        if (token == null) {
            token = token(request.getHeader("Authorization"));
        }
        return token == null ? null : hubTokens.get(token);
    }

    private MockResponse negotiate(RecordedRequest request, String hub) {
        User user = hubUser(request);
        if (user == null) {
            return new MockResponse().setResponseCode(401);
        }
        String id = UUID.randomUUID().toString();
        hubConnections.put(id, new HubConnection(id, user, hub));
        JSONObject transport = new JSONObject();
        transport.put("transport", "WebSockets");
        transport.put("transferFormats", new JSONArray(Arrays.asList("Text", "Binary")));
        JSONObject answer = new JSONObject();
        answer.put("negotiateVersion", 1);
        answer.put("connectionId", id);
        // The connectionToken is the same id as the connectionId here, unlike a SignalR server,
        // which for negotiateVersion 1 hands out a separate token.
        answer.put("connectionToken", id);
        answer.put("availableTransports", new JSONArray(Arrays.asList(transport)));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toJSONString());
    }

    private MockResponse connectHub(RecordedRequest request, String hub) {
        HubConnection connection = hubConnections.get(String.valueOf(request.getRequestUrl().queryParameter("id")));
        if (connection == null || !connection.hub.equals(hub) || hubUser(request) != connection.user) {
            return new MockResponse().setResponseCode(401);
        }
        return new MockResponse().withWebSocketUpgrade(connection);
    }

    /**
     * What the child's phone does with a parent's command: a new phone time limit (9001) is
     * confirmed with 9002 and the same data, so the same connId; 5001 is answered with today's app
     * usage (HomeRoutes.usage); a changed app limit (7001) is only taken in (the phone reads it
     * again). Every command is kept in hubCommands.
     */
    private void answerCommand(HubConnection connection, String json) {
        JSONObject command = JSON.parseObject(json);
        hubCommands.add(command);
        if (command.getIntValue("executType") == 9001) {
            JSONObject answer = new JSONObject();
            answer.put("executType", 9002);
            answer.put("data", command.getString("data"));
            connection.receiveCommand(answer.toJSONString());
        } else if (command.getIntValue("executType") == 5001) {
            String usage = HomeRoutes.usage(this, connection.user, command);
            if (usage != null) {
                connection.receiveCommand(usage);
            }
        }
    }

    private void ping() {
        for (HubConnection connection : hubConnections.values()) {
            if (connection.handshaken) {
                connection.socket.send("{\"type\":6}" + RS);
            }
        }
    }

    /** One hub connection, from negotiate until its WebSocket closes. */
    private class HubConnection extends WebSocketListener {
        final String id;
        final User user;
        final String hub;
        volatile WebSocket socket;
        volatile boolean handshaken;

        HubConnection(String id, User user, String hub) {
            this.id = id;
            this.user = user;
            this.hub = hub;
        }

        void receiveCommand(String json) {
            JSONObject invocation = new JSONObject();
            invocation.put("type", 1);
            invocation.put("target", "ReceiveCommand");
            invocation.put("arguments", new JSONArray(Arrays.asList(json)));
            socket.send(invocation.toJSONString() + RS);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String part : text.split(RS)) {
                if (part.isEmpty()) {
                    continue;
                }
                JSONObject record = JSON.parseObject(part);
                if (!handshaken) {
                    boolean json = "json".equals(record.getString("protocol"));
                    // After a handshake naming another protocol, this stub sends the error record
                    // but keeps the socket open, and it reads the next record as a new handshake.
                    // A SignalR server closes the connection after a failed handshake.
                    socket.send((json ? "{}" : "{\"error\":\"Only the json protocol is served.\"}") + RS);
                    handshaken = json;
                } else if (record.getIntValue("type") == 1 && "SendCommand".equals(record.getString("target"))) {
                    // No completion record (type 3) is ever sent back, even when the invocation
                    // carries an invocationId. A SignalR server completes every such invocation.
                    answerCommand(this, record.getJSONArray("arguments").getString(0));
                } else if (record.getIntValue("type") == 7) {
                    socket.close(1000, "");
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, "");
            hubConnections.remove(id);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            hubConnections.remove(id);
        }
    }
}
