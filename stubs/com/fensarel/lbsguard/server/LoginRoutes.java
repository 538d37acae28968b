/*
 * Stand-in for the backend's account-deletion endpoints (see BackendServer): deleting removes the
 * signed-in user and its sessions; cancelling clears a deletion pending at login (error 2).
 */
package com.fensarel.lbsguard.server;

public class LoginRoutes {

    static void register(BackendServer server) {
        server.handlers.put("/parent/deleteaccount", call -> {
            BackendServer.User user = call.user();
            server.users.remove(user.phone);
            server.sessions.values().removeIf(session -> session == user);
            call.message = "账号已注销";
            return "";
        });
        server.handlers.put("/parent/canceldelete", call -> {
            call.user().pendingDeletion = false;
            call.message = "已取消注销";
            return "";
        });
    }

    /** Whether the phone has an account (made at its first login, removed by deleting it). */
    public static boolean hasAccount(BackendServer server, String phone) {
        synchronized (server) {
            return server.users.containsKey(phone);
        }
    }
}
