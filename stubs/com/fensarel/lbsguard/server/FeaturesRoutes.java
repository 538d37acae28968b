/*
 * Part of the backend stand-in (see BackendServer): the child's feature screens.
 * /parent/screenshots {userDeviceId}: the child's "screenshots" from the data file (PhotoBean),
 * newest first.
 * /parent/childvisualconfig and /parent/updatevisualconfig: the child's eye-protection setting
 * {visualSwitch, visualValue}, kept as its "visualConfig"; off (0, 0) until the parent sets it.
 * /child/familycall and /child/addcall {phone, remark, status 1 add / 0 delete}: the family numbers;
 * the app names no child, so they are kept per parent.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FeaturesRoutes {

    static void register(BackendServer server) {
        Map<String, List<JSONObject>> familyByUser = new HashMap<>();
        server.handlers.put("/parent/screenshots", call -> {
            JSONArray shots = server.child(call).getJSONArray("screenshots");
            List<JSONObject> list = shots == null ? new ArrayList<>() : shots.toJavaList(JSONObject.class);
            list.sort(Comparator.comparingLong((JSONObject shot) -> shot.getLongValue("createTime")).reversed());
            return list;
        });
        server.handlers.put("/parent/childvisualconfig", call -> {
            JSONObject config = server.child(call).getJSONObject("visualConfig");
            if (config == null) {
                config = new JSONObject();
                config.put("visualSwitch", 0);
                config.put("visualValue", 0);
            }
            return config;
        });
        server.handlers.put("/parent/updatevisualconfig", call -> {
            JSONObject config = new JSONObject();
            config.put("visualSwitch", call.data.getIntValue("visualSwitch"));
            config.put("visualValue", call.data.getIntValue("visualValue"));
            server.child(call).put("visualConfig", config);
            return "";
        });
        server.handlers.put("/child/familycall", call -> familyByUser.getOrDefault(call.user().id, new ArrayList<>()));
        server.handlers.put("/child/addcall", call -> {
            List<JSONObject> family = familyByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>());
            String phone = call.data.getString("phone");
            if (call.data.getIntValue("status") == 1) {
                JSONObject number = new JSONObject();
                number.put("phone", phone);
                number.put("remark", call.data.getString("remark"));
                family.add(number);
            } else {
                family.removeIf(number -> number.getString("phone").equals(phone));
            }
            return family;
        });
    }
}
