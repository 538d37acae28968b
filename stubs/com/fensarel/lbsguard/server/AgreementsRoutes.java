/*
 * Stand-in for the backend's agreement endpoints (part of BackendServer): the agreements a parent
 * makes with a bound child, the child's feedback and check-in days (from the data file's child
 * entry), the photo kept and served back at /files/<name>, and the message a new agreement leaves
 * for the parent's messages tab.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class AgreementsRoutes {

    private static long nextAgreementId = 1000;

    private AgreementsRoutes() {
    }

    static void register(BackendServer server) {
        server.handlers.put("/agreement/agreementList", call -> agreementList(server, call));
        server.handlers.put("/agreement/addagreement", call -> addAgreement(server, call));
        server.handlers.put("/agreement/updateagreement", call -> updateAgreement(server, call));
        server.handlers.put("/agreement/feedbacklist", call -> feedbackList(server, call));
        server.handlers.put("/report/message", call -> reportMessage(server, call));
    }

    /** The signed-in parent's bound child with this device id; error 1 if there is none. */
    private static JSONObject child(BackendServer server, BackendServer.Call call, String userDeviceId) throws BackendServer.Failure {
        for (JSONObject child : server.childrenByUser.getOrDefault(call.user().id, new ArrayList<>())) {
            if (child.getString("friendUserId").equals(userDeviceId)) {
                return child;
            }
        }
        throw new BackendServer.Failure(1, "设备未绑定");
    }

    /** The data file's entry of the child phone. */
    private static JSONObject phone(BackendServer server, String userDeviceId) {
        JSONArray children = server.store.getJSONArray("children");
        for (int i = 0; i < children.size(); i++) {
            if (children.getJSONObject(i).getString("userDeviceId").equals(userDeviceId)) {
                return children.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** The child's feedback on the agreement, as InformationBeans, newest first. */
    private static List<JSONObject> feedback(BackendServer server, String userDeviceId, JSONObject agreement) {
        JSONObject phone = phone(server, userDeviceId);
        JSONArray entries = phone.getJSONArray("feedback");
        List<JSONObject> feedback = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = (JSONObject) entries.getJSONObject(i).clone();
            entry.put("id", i + 1);
            entry.put("agreementId", agreement.getLongValue("id"));
            entry.put("operatorId", Long.parseLong(userDeviceId));
            entry.put("deviceName", phone.getString("deviceName"));
            feedback.add(0, entry);
        }
        return feedback;
    }

    /** {userDeviceId}: the child's agreements, each with its feedback count and latest feedback. */
    private static Object agreementList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        String userDeviceId = call.data.getString("userDeviceId");
        child(server, call, userDeviceId);
        JSONArray list = new JSONArray();
        for (JSONObject agreement : server.agreementsByDevice.getOrDefault(userDeviceId, new ArrayList<>())) {
            JSONObject row = (JSONObject) agreement.clone();
            List<JSONObject> feedback = feedback(server, userDeviceId, agreement);
            row.put("feedBackCount", feedback.size());
            row.put("feedBackInfo", feedback.isEmpty() ? null : feedback.get(0));
            list.add(row);
        }
        return list;
    }

    /**
     * Multipart {agreementType, content, userId, userDeviceId, [file], type 2: duration,
     * applicationName, type 3: planType, startTime}: a new ongoing agreement; the photo is kept and
     * its URL stored.
     */
    private static Object addAgreement(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = child(server, call, call.data.getString("userDeviceId"));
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

    /** The device id of the parent's child that has this agreement; error 1 if there is none. */
    private static String deviceOf(BackendServer server, BackendServer.Call call, String agreementId) throws BackendServer.Failure {
        for (JSONObject child : server.childrenByUser.getOrDefault(call.user().id, new ArrayList<>())) {
            String userDeviceId = child.getString("friendUserId");
            if (agreement(server, userDeviceId, agreementId) != null) {
                return userDeviceId;
            }
        }
        throw new BackendServer.Failure(1, "约定不存在");
    }

    private static JSONObject agreement(BackendServer server, String userDeviceId, String agreementId) {
        for (JSONObject agreement : server.agreementsByDevice.getOrDefault(userDeviceId, new ArrayList<>())) {
            if (agreement.getString("id").equals(agreementId)) {
                return agreement;
            }
        }
        return null;
    }

    /** {agreementId, status}: status 0 deletes the agreement. */
    private static Object updateAgreement(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        String agreementId = call.data.getString("agreementId");
        String userDeviceId = deviceOf(server, call, agreementId);
        if (call.data.getIntValue("status") == 0) {
            server.agreementsByDevice.get(userDeviceId).remove(agreement(server, userDeviceId, agreementId));
        }
        return "";
    }

    /** {agreementId}: the child's feedback on it and the days the child checked in. */
    private static Object feedbackList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        String agreementId = call.data.getString("agreementId");
        String userDeviceId = deviceOf(server, call, agreementId);
        JSONObject answer = new JSONObject();
        answer.put("agreementFeedBacks", feedback(server, userDeviceId, agreement(server, userDeviceId, agreementId)));
        JSONArray dates = phone(server, userDeviceId).getJSONArray("checkInDates");
        answer.put("agreementFeedbackDates", dates == null ? new JSONArray() : dates);
        return answer;
    }

    /** {messageType, userDeviceId}: a message for the parent's messages tab (MessageBean). */
    private static Object reportMessage(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = child(server, call, call.data.getString("userDeviceId"));
        JSONObject message = new JSONObject();
        message.put("messageTitile", "约定通知");
        message.put("messageContent", "你与" + child.getString("friendName") + "有新的约定");
        message.put("messageType", call.data.getIntValue("messageType"));
        message.put("createTime", System.currentTimeMillis());
        message.put("userDeviceId", Long.parseLong(child.getString("friendUserId")));
        message.put("deviceName", child.getString("friendName"));
        server.messagesByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>()).add(message);
        return "";
    }
}
