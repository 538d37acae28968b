/*
 * Part of the backend stand-in (see BackendServer): the agreements a parent makes with a bound
 * child (the list is HomeRoutes'), the photo kept and served back at /files/<name>, the child's
 * feedback and check-in days from its data file entry, and the message a new agreement leaves for
 * the parent's messages tab.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class AgreementsRoutes {

    private static long nextAgreementId = 1000;

    private AgreementsRoutes() {
    }

    static void register(BackendServer server) {
        server.handlers.put("/agreement/addagreement", call -> addAgreement(server, call));
        server.handlers.put("/agreement/updateagreement", call -> updateAgreement(server, call));
        server.handlers.put("/agreement/feedbacklist", call -> feedbackList(server, call));
        server.handlers.put("/report/message", call -> reportMessage(server, call));
    }

    /** The child's feedback on the agreement as InformationBeans, newest first. */
    private static List<JSONObject> feedback(JSONObject child, JSONObject agreement) {
        JSONArray entries = child.getJSONArray("feedback");
        List<JSONObject> feedback = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = (JSONObject) entries.getJSONObject(i).clone();
            entry.put("id", i + 1);
            entry.put("agreementId", agreement.getLongValue("id"));
            entry.put("operatorId", child.getLongValue("friendUserId"));
            entry.put("deviceName", child.getString("friendName"));
            feedback.add(0, entry);
        }
        return feedback;
    }

    /** A list row: the agreement with the child's feedback count and latest feedback. */
    static JSONObject withFeedback(JSONObject child, JSONObject agreement) {
        JSONObject row = (JSONObject) agreement.clone();
        List<JSONObject> feedback = feedback(child, agreement);
        row.put("feedBackCount", feedback.size());
        row.put("feedBackInfo", feedback.isEmpty() ? null : feedback.get(0));
        return row;
    }

    /**
     * Multipart {agreementType, content, userId, userDeviceId, [file]; type 2: duration,
     * applicationName; type 3: planType, startTime}: a new ongoing agreement with the photo's URL.
     */
    private static Object addAgreement(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = server.child(call);
        JSONObject agreement = new JSONObject();
        agreement.put("id", String.valueOf(nextAgreementId++));
        agreement.put("deviceName", child.getString("friendName"));
        agreement.put("appointType", call.data.getIntValue("agreementType"));
        agreement.put("appointState", 1);
        agreement.put("appointContent", call.data.getString("content"));
        agreement.put("makeTime", System.currentTimeMillis());
        agreement.put("appName", call.data.getString("applicationName"));
        agreement.put("appTime", call.data.getLongValue("duration"));
        agreement.put("planType", call.data.getIntValue("planType"));
        agreement.put("startTime", call.data.getLongValue("startTime"));
        byte[] photo = call.files.get("file");
        if (photo != null) {
            String name = UUID.randomUUID() + ".jpg";
            server.files.put(name, photo);
            agreement.put("photoUri", server.url() + "/files/" + name);
        }
        server.agreementsByDevice.computeIfAbsent(child.getString("friendUserId"), id -> new ArrayList<>()).add(agreement);
        return "";
    }

    /** The signed-in user's child that has the agreement; error 1 if there is none. */
    private static JSONObject childWith(BackendServer server, BackendServer.Call call, String agreementId) throws BackendServer.Failure {
        for (JSONObject child : server.childrenByUser.getOrDefault(call.user().id, Collections.emptyList())) {
            if (agreement(server, child, agreementId) != null) {
                return child;
            }
        }
        throw new BackendServer.Failure(1, "约定不存在");
    }

    private static JSONObject agreement(BackendServer server, JSONObject child, String agreementId) {
        for (JSONObject agreement : server.agreementsByDevice.getOrDefault(child.getString("friendUserId"), Collections.emptyList())) {
            if (agreement.getString("id").equals(agreementId)) {
                return agreement;
            }
        }
        return null;
    }

    /** {agreementId, status}: status 0 deletes the agreement. */
    private static Object updateAgreement(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        String agreementId = call.data.getString("agreementId");
        JSONObject child = childWith(server, call, agreementId);
        if (call.data.getIntValue("status") == 0) {
            server.agreementsByDevice.get(child.getString("friendUserId")).remove(agreement(server, child, agreementId));
        }
        return "";
    }

    /** {agreementId}: FeedbackBean, the child's feedback on it and the days it checked in. */
    private static Object feedbackList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        String agreementId = call.data.getString("agreementId");
        JSONObject child = childWith(server, call, agreementId);
        JSONObject answer = new JSONObject();
        answer.put("agreementFeedBacks", feedback(child, agreement(server, child, agreementId)));
        JSONArray dates = child.getJSONArray("checkInDates");
        answer.put("agreementFeedbackDates", dates == null ? new JSONArray() : dates);
        return answer;
    }

    /** {messageType, userDeviceId}: a MessageBean for the parent's messages tab, its text from the data file. */
    private static Object reportMessage(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = server.child(call);
        JSONObject message = new JSONObject();
        JSONObject text = server.store.getJSONObject("messages").getJSONObject(call.data.getString("messageType"));
        message.put("messageTitile", text.getString("title"));
        message.put("messageContent", String.format(text.getString("content"), child.getString("friendName")));
        message.put("messageType", call.data.getIntValue("messageType"));
        message.put("createTime", System.currentTimeMillis());
        message.put("userDeviceId", child.getLongValue("friendUserId"));
        message.put("deviceName", child.getString("friendName"));
        server.messagesByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>()).add(message);
        return "";
    }
}
