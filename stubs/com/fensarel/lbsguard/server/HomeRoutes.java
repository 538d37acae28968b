/*
 * Stand-in for the backend's part behind the home tab (see BackendServer): the parent's child
 * devices (list, rename, delete), their steps, the agreements list, the free trial (none is
 * granted), the push token, and the child phone's answer to the app-usage hub command.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {

    static void register(BackendServer server) {
        server.handlers.put("/parent/devicelist", call -> deviceList(server, call));
        server.handlers.put("/parent/updatedevice", call -> {
            server.child(call).put("friendName", call.data.getString("name"));
            return "";
        });
        server.handlers.put("/parent/deletDevice", call -> deleteDevice(server, call));
        server.handlers.put("/parent/walksteps", call -> walkSteps(server.child(call)));
        server.handlers.put("/agreement/agreementList", call -> agreements(server, call));
        server.handlers.put("/config/getexperiencetime", call -> {
            call.user();
            throw new BackendServer.Failure(1, "暂无可领取的体验时长");
        });
        server.handlers.put("/parent/pushtoken", call -> {
            server.pushTokens.put(call.user().id, call.data);
            return "";
        });
    }

    /** The signed-in user's children as FriendBeans; online while the phone reported in the last lastSeen seconds. */
    private static Object deviceList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONArray list = new JSONArray();
        for (JSONObject child : server.childrenByUser.getOrDefault(call.user().id, Collections.emptyList())) {
            JSONObject friend = new JSONObject();
            friend.put("friendUserId", child.getString("friendUserId"));
            friend.put("friendName", child.getString("friendName"));
            friend.put("battery", child.getIntValue("battery"));
            friend.put("createTime", child.getLongValue("createTime"));
            friend.put("lastTime", System.currentTimeMillis() / 1000 - child.getLongValue("lastSeen"));
            friend.put("installAppNum", child.getJSONArray("apps") == null ? 0 : child.getJSONArray("apps").size());
            int complete = 0;
            for (JSONObject agreement : server.agreementsByDevice.getOrDefault(child.getString("friendUserId"), Collections.emptyList())) {
                complete += agreement.getIntValue("appointState") == 1 ? 0 : 1;
            }
            friend.put("completeAgreeNum", complete);
            list.add(friend);
        }
        return list;
    }

    private static Object deleteDevice(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = server.child(call);
        server.childrenByUser.get(call.user().id).remove(child);
        server.agreementsByDevice.remove(child.getString("friendUserId"));
        return "";
    }

    /** StepBeans {createDay yyyyMMdd, walkNum}, today first; no data when the phone reported none. */
    private static Object walkSteps(JSONObject child) {
        if (child.getJSONArray("steps") == null) {
            return "";
        }
        List<JSONObject> steps = new ArrayList<>(child.getJSONArray("steps").toJavaList(JSONObject.class));
        steps.sort(Comparator.comparingInt(step -> step.getIntValue("daysAgo")));
        JSONArray list = new JSONArray();
        for (JSONObject step : steps) {
            JSONObject bean = new JSONObject();
            bean.put("createDay", Integer.parseInt(LocalDate.now().minusDays(step.getIntValue("daysAgo")).format(DateTimeFormatter.BASIC_ISO_DATE)));
            bean.put("walkNum", step.getIntValue("walkNum"));
            list.add(bean);
        }
        return list;
    }

    /** The child's agreements, newest first, with the child's feedback on each. */
    private static Object agreements(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject child = server.child(call);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject agreement : server.agreementsByDevice.getOrDefault(child.getString("friendUserId"), Collections.emptyList())) {
            list.add(0, AgreementsRoutes.withFeedback(child, agreement));
        }
        return list;
    }

    /**
     * The child phone's answer (5002) to a parent's 5001 {connId, uId}: today's app usage, the
     * apps with a useTime, most used first; null when uId is not the user's child.
     */
    static String usage(BackendServer server, BackendServer.User user, JSONObject command) {
        JSONObject asked = JSON.parseObject(command.getString("data"));
        JSONObject child;
        synchronized (server) {
            child = server.child(user, asked.getString("uId"));
        }
        if (child == null) {
            return null;
        }
        List<JSONObject> apps = new ArrayList<>();
        long total = 0;
        for (JSONObject app : child.getJSONArray("apps").toJavaList(JSONObject.class)) {
            if (app.getLongValue("useTime") > 0) {
                JSONObject used = new JSONObject();
                used.put("appName", app.getString("appName"));
                used.put("useTime", app.getLongValue("useTime"));
                apps.add(used);
                total += app.getLongValue("useTime");
            }
        }
        apps.sort(Comparator.comparingLong((JSONObject app) -> app.getLongValue("useTime")).reversed());
        asked.put("useTime", total);
        asked.put("updateTime", System.currentTimeMillis());
        asked.put("apps", apps);
        JSONObject answer = new JSONObject();
        answer.put("executType", 5002);
        answer.put("data", asked.toJSONString());
        return answer.toJSONString();
    }
}
