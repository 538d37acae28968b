/*
 * Part of the backend stand-in (see BackendServer): binding a child's phone to a parent.
 * /parent/code gives each parent one pairing code. /child/adddevice {passWord} (the child's phone
 * or the parent's bind button sends the code) binds the next child of the data file to the code's
 * owner, whose relay hub connections then get ReceiveCommand 8000 with data {uId: owner's id}.
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class BindRoutes {

    static void register(BackendServer server) {
        Map<String, String> codes = new HashMap<>();
        Map<String, BackendServer.User> owners = new HashMap<>();
        SecureRandom random = new SecureRandom();
        server.handlers.put("/parent/code", call -> {
            BackendServer.User parent = call.user();
            String code = codes.get(parent.id);
            while (code == null || owners.containsKey(code) && owners.get(code) != parent) {
                code = String.format("%06d", random.nextInt(1000000));
            }
            codes.put(parent.id, code);
            owners.put(code, parent);
            return code;
        });
        server.handlers.put("/child/adddevice", call -> {
            BackendServer.User parent = owners.get(call.data.getString("passWord"));
            if (parent == null) {
                throw new BackendServer.Failure(1, "绑定密码错误");
            }
            if (server.bindChild(parent) == null) {
                throw new BackendServer.Failure(1, "没有待绑定的设备");
            }
            JSONObject data = new JSONObject();
            data.put("uId", parent.id);
            server.relayCommand(parent.id, 8000, data.toJSONString());
            return "";
        });
    }
}
