/*
 * Part of the backend stand-in (see BackendServer): the messages tab and feedback. My devices
 * (list, remark name, unbind) are HomeRoutes' device endpoints.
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
}
