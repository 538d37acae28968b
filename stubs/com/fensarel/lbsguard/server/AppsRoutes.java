/*
 * Stand-in for the backend's app and usage-limit endpoints (part of BackendServer): the apps a
 * bound child's phone reported (the data file's child "apps"), paged and searched by name, the
 * daily limit kept per app and the whole-phone time limit kept per child.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class AppsRoutes {

    /** AppManageActivity asks for the second page at once when the total is over ten. */
    static final int PAGE_SIZE = 10;

    private AppsRoutes() {
    }

    static void register(BackendServer server) {
        server.handlers.put("/application/applicationlist", call -> applicationList(server, call));
        server.handlers.put("/application/fuzzyquery", call -> fuzzyQuery(server, call));
        server.handlers.put("/application/config", call -> config(server, call));
        server.handlers.put("/application/updateinfo", call -> updateInfo(server, call));
        server.handlers.put("/parent/savelimitphonetime", call -> saveLimitPhoneTime(server, call));
        server.handlers.put("/user/getlimitphonetime", call -> getLimitPhoneTime(server, call));
    }

    /** The signed-in parent's bound child phone with its reports; error 1 if there is none. */
    private static JSONObject phone(BackendServer server, BackendServer.Call call, String userDeviceId) throws BackendServer.Failure {
        JSONObject child = server.child(call.user(), userDeviceId);
        if (child == null) {
            throw new BackendServer.Failure(1, "设备未绑定");
        }
        return child;
    }

    private static JSONArray apps(JSONObject phone) {
        JSONArray apps = phone.getJSONArray("apps");
        return apps == null ? new JSONArray() : apps;
    }

    /** An app as AppBean {appName, appIcon, userDeviceApplicationId}: device id * 1000 + its place from 1. */
    private static JSONObject appBean(JSONObject phone, int index) {
        JSONObject app = apps(phone).getJSONObject(index);
        JSONObject bean = new JSONObject();
        bean.put("appName", app.getString("appName"));
        bean.put("appIcon", app.getString("appIcon"));
        bean.put("userDeviceApplicationId", Long.parseLong(phone.getString("friendUserId")) * 1000 + index + 1);
        return bean;
    }

    /** {userDeviceId, key: page from 0}: {list, num: all the child's apps}. */
    private static Object applicationList(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject phone = phone(server, call, call.data.getString("userDeviceId"));
        int size = apps(phone).size();
        JSONArray list = new JSONArray();
        for (int i = call.data.getIntValue("key") * PAGE_SIZE; i >= 0 && i < size && list.size() < PAGE_SIZE; i++) {
            list.add(appBean(phone, i));
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        answer.put("num", size);
        return answer;
    }

    /** {applicationName, userDeviceId}: the apps whose name holds it, ignoring case. */
    private static Object fuzzyQuery(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject phone = phone(server, call, call.data.getString("userDeviceId"));
        String name = String.valueOf(call.data.getString("applicationName")).toLowerCase();
        JSONArray list = new JSONArray();
        for (int i = 0; i < apps(phone).size(); i++) {
            if (apps(phone).getJSONObject(i).getString("appName").toLowerCase().contains(name)) {
                list.add(appBean(phone, i));
            }
        }
        return list;
    }

    /** The app entry with this userDeviceApplicationId on one of the parent's children; error 1 if none. */
    private static JSONObject app(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        long id = call.data.getLongValue("userDeviceApplicationId");
        JSONArray apps = apps(phone(server, call, String.valueOf(id / 1000)));
        if (id % 1000 < 1 || id % 1000 > apps.size()) {
            throw new BackendServer.Failure(1, "应用不存在");
        }
        return apps.getJSONObject((int) (id % 1000) - 1);
    }

    /** {userDeviceApplicationId}: LimitBean {limitType (0 none, 1 daily total), duration (s), userTimeOutList}. */
    private static Object config(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject app = app(server, call);
        JSONObject limit = new JSONObject();
        limit.put("limitType", app.getIntValue("limitType"));
        limit.put("duration", app.getLongValue("duration"));
        limit.put("userTimeOutList", app.containsKey("userTimeOutList") ? app.getJSONArray("userTimeOutList") : new JSONArray());
        return limit;
    }

    /** {userDeviceApplicationId, limitType, duration}: limitType 0 clears the limit. */
    private static Object updateInfo(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject app = app(server, call);
        int limitType = call.data.getIntValue("limitType");
        app.put("limitType", limitType);
        app.put("duration", limitType == 0 ? 0 : call.data.getLongValue("duration"));
        return "";
    }

    /** {userDeviceId, startTime (epoch s), limitTime (s), isOpen}: the child's whole-phone limit. */
    private static Object saveLimitPhoneTime(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        JSONObject limit = new JSONObject();
        limit.put("startTime", call.data.getLongValue("startTime"));
        limit.put("limitTime", call.data.getLongValue("limitTime"));
        limit.put("isOpen", call.data.getIntValue("isOpen"));
        phone(server, call, call.data.getString("userDeviceId")).put("phoneLimit", limit);
        return "";
    }

    /** {userDeviceId}: LimitPhoneBean {startTime, limitTime, isOpen}, or nothing when none was set. */
    private static Object getLimitPhoneTime(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        return phone(server, call, call.data.getString("userDeviceId")).getJSONObject("phoneLimit");
    }
}
