/*
 * Part of the backend stand-in (see BackendServer): the VIP plans, the pay channels and orders.
 * An order is only stored: nothing here pays it or makes the user a VIP (the pay SDK stand-ins
 * answer unpaid).
 */
package com.fensarel.lbsguard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer server) {
        server.handlers.put("/config/getrecharge", call -> list(server, "plans"));
        server.handlers.put("/config/getpayment", call -> {
            JSONObject answer = new JSONObject();
            answer.put("paymentList", list(server, "payments"));
            return answer;
        });
        server.handlers.put("/order/createorder", call -> createOrder(server, call));
        server.handlers.put("/order/alipaynotify", call -> notifyOrder(server, call));
    }

    private static JSONArray list(BackendServer server, String key) {
        JSONArray list = server.store.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static JSONObject find(BackendServer server, String key, String idKey, String id) throws BackendServer.Failure {
        JSONArray list = list(server, key);
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString(idKey).equals(id)) {
                return list.getJSONObject(i);
            }
        }
        throw new BackendServer.Failure(1, "订单创建失败");
    }

    /**
     * {paymentId, rechargeItemId}: a new unpaid order for the user, answered the way the channel's
     * SDK takes it: Alipay {orderString}, WeChat the PayReq fields.
     */
    private static Object createOrder(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        BackendServer.User user = call.user();
        JSONObject plan = find(server, "plans", "id", call.data.getString("rechargeItemId"));
        JSONObject channel = find(server, "payments", "paymentId", call.data.getString("paymentId"));
        JSONObject order = order(server, user, plan);
        order.put("paymentId", channel.getIntValue("paymentId"));
        return payAnswer(order, plan, channel.getString("paymentName").contains("支付宝"));
    }

    /**
     * The older pay screen's order {ty (1 Alipay, 0 WeChat), id (the plan), ph, oft}: stored unpaid
     * the same way; Alipay is answered {body}, WeChat the PayReq fields.
     */
    private static Object notifyOrder(BackendServer server, BackendServer.Call call) throws BackendServer.Failure {
        BackendServer.User user = call.user();
        JSONObject plan = find(server, "plans", "id", call.data.getString("id"));
        JSONObject order = order(server, user, plan);
        order.put("ty", call.data.getIntValue("ty"));
        boolean alipay = call.data.getIntValue("ty") == 1;
        JSONObject answer = payAnswer(order, plan, alipay);
        if (alipay) {
            JSONObject body = new JSONObject();
            body.put("body", answer.getString("orderString"));
            return body;
        }
        return answer;
    }

    /** A new unpaid order of the plan for the user, stored. */
    private static JSONObject order(BackendServer server, BackendServer.User user, JSONObject plan) {
        JSONObject order = new JSONObject();
        order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
        order.put("userId", user.id);
        order.put("rechargeItemId", plan.getString("id"));
        order.put("cost", plan.getString("cost"));
        order.put("paid", false);
        server.orders.add(order);
        return order;
    }

    /** What the pay SDK takes for the order: Alipay {orderString}, WeChat the PayReq fields. */
    private static JSONObject payAnswer(JSONObject order, JSONObject plan, boolean alipay) {
        JSONObject answer = new JSONObject();
        if (alipay) {
            answer.put("orderString", "out_trade_no=" + order.getString("orderId") + "&total_amount=" + plan.getString("cost")
                    + "&subject=" + plan.getString("name"));
        } else {
            answer.put("partnerid", "");
            answer.put("prepayid", order.getString("orderId"));
            answer.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("package", "Sign=WXPay");
            answer.put("sign", "");
        }
        return answer;
    }
}
