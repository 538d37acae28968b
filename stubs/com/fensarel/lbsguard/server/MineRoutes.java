/*
 * Part of the backend stand-in (see BackendServer): the messages tab, feedback and the parent's
 * own list of bound child phones (my devices: list, remark name, unbind).
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer server) {
        server.handlers.put("/parent/messagelist", call -> messageList(server, call));
        server.handlers.put("/user/Question", call -> question(server, call));
        server.handlers.put("/parent/devicelist", call -> new JSONArray(new ArrayList<Object>(children(server, call))));
        server.handlers.put("/parent/updatedevice", call -> {
            child(server, call).put("friendName", call.data.getString("name"));
            return "";
        });
        server.handlers.put("/parent/deletDevice", call -> {
            children(server, call).remove(child(server, call));
            return "";
        });
    }

    /** The user's messages (MessageBean), newest first. */
    private static Object messageList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        List<Object> messages = new ArrayList<>(server.messagesByUser.getOrDefault(call.user().id, new ArrayList<>()));
        Collections.reverse(messages);
        return new JSONArray(messages);
    }

    /** {ty, rm, ph, an, sv, mt, pv}: the user's feedback, kept with the user id. */
    private static Object question(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject question = new JSONObject(call.data);
        question.put("userId", call.user().id);
        server.questions.add(question);
        return "";
    }

    private static List<JSONObject> children(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        return server.childrenByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>());
    }

    /** {userDeviceId}: one of the user's children (FriendBean), or error 1. */
    private static JSONObject child(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        for (JSONObject child : children(server, call)) {
            if (child.getString("friendUserId").equals(call.data.getString("userDeviceId"))) {
                return child;
            }
        }
        throw new BackendServer.Failure(1, "设备不存在");
    }
}
