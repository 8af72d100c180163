// Part of the stand-in for the app's HTTP API server: the main page endpoints.
package apiserver;

import app.config.ApiUrls;

/**
 * The main page (MainPageController and its tabs): the app-state heartbeat, the start-up popups, a user's home page
 * and the message tab's conversation list and entry buttons.
 */
final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.APP_STATE, call -> {
            server.store.setAppState(callerKey(server, call), Boolean.parseBoolean(call.param("state")));
            return ApiServer.Reply.ok(null);
        });
        server.route("*", ApiUrls.APP_POPUPS, call -> {
            if ("app_reopen".equals(call.param("from"))) {
                RoomRecommendEndpoints.pushRecommendation(server, ScreensEndpoints.uid(server.store, call));
            }
            if ("app_start".equals(call.param("from"))) {
                CoinEndpoints.pushCheckIn(server, ScreensEndpoints.uid(server.store, call));
            }
            return ApiServer.Reply.ok(server.store.appPopups(call.param("from")));
        });
        server.route("*", ApiUrls.USER_HOME_PAGE, call -> {
            String uid = call.param("uid");
            if (uid == null || uid.isEmpty()) {
                return ApiServer.Reply.refuse(400, "uid is required");
            }
            // A signed-in user opening someone else's page is that user's visitor
            Store.Account visitor = server.store.account(callerKey(server, call));
            if (visitor != null && !visitor.uid.equals(uid)) {
                server.store.mine.addVisit(uid, visitor.toJson());
            }
            java.util.Map<String, Object> page = server.store.userHomePage(uid);
            FamilyStore.Family family = server.families.familyOf(uid);
            if (family != null) {
                page.put("familyInfo", server.families.familyJson(family));
            }
            Store.Account shown = server.store.account(uid);
            if (shown != null && visitor != null) {
                page.put("user", server.store.people.user(shown));
                page.put("subscribed", server.store.people.follows(visitor.uid, uid));
                page.put("black", server.store.people.blocks(visitor.uid, uid));
            }
            return ApiServer.Reply.ok(page);
        });
        server.route("*", ApiUrls.USER_MINE, call -> ApiServer.Reply.ok(server.store.userMine(callerKey(server, call))));
        server.route("*", ApiUrls.FATE_RECOMMEND_LIST, call -> {
            String caller = callerKey(server, call);
            java.util.List<Store.Account> others = new java.util.ArrayList<>();
            for (Store.Account account : server.store.accountsWithProfile()) {
                boolean verified = "success".equals(server.store.screens.verifyResult(account.uid));
                // The fate tab's preference "verified" lists only users who passed the real-person check.
                if (!account.uid.equals(caller) && (verified || !"verified".equals(call.param("preference")))) {
                    others.add(account);
                }
            }
            return ApiServer.Reply.ok(Paging.page(others, call, account -> {
                java.util.Map<String, Object> item = server.store.fate.recommendItem(account, caller);
                if ("success".equals(server.store.screens.verifyResult(account.uid))) {
                    item.put("verify", true);
                }
                return item;
            }));
        });
        server.route("*", ApiUrls.ON_TV_LIST, call -> {
            String num = call.param("num");
            return ApiServer.Reply.ok(server.store.fate.tvList(num == null ? 10 : Integer.parseInt(num)));
        });
        server.route("*", ApiUrls.coinAccostUrl, call -> {
            String to = call.param("to");
            if (to == null || server.store.account(to) == null) {
                return ApiServer.Reply.refuse(404, "没有这个用户");
            }
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("to", to);
            data.put("firstTime", server.store.fate.greet(callerKey(server, call), to));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.userSetProfileUrl, call -> {
            Store.Account account = server.store.account(callerKey(server, call));
            if (account == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            java.util.Map<String, String> place = new java.util.LinkedHashMap<>();
            for (String key : new String[] {"province", "city", "county"}) {
                place.put(key, call.param(key));
            }
            java.util.Map<String, Object> user = account.toJson();
            user.putAll(server.store.fate.setPlace(account.uid, place));
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("hasSetProfile", account.hasProfile);
            data.put("profile", java.util.Map.of("user", user));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.COIN_INCOME, call -> ApiServer.Reply.ok(server.store.mine.income(callerKey(server, call))));
        // The income details page (the income page's 明细, on the web host the token carries), for the "uid" the app's
        // web screen adds.
        server.route("GET", "/pointList.html", call -> {
            if (call.param("uid") == null || call.param("uid").isEmpty()) {
                return ApiServer.Reply.error(401, 401, "请先登录");
            }
            java.util.Map<String, Object> income = server.store.mine.income(call.param("uid"));
            String page = "<html><head><meta charset=\"utf-8\"><title>收益明细</title></head><body><p>累计收益 "
                    + income.get("point") + "</p><p>可兑换 " + income.get("exchangeablePoint") + "</p></body></html>";
            return ApiServer.Reply.raw(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route("*", ApiUrls.COIN_EXCHANGE_LIST, call -> ApiServer.Reply.ok(server.store.mine.products()));
        server.route("*", ApiUrls.VALRIFEN_RECOMMEND, call -> {
            String caller = callerKey(server, call);
            Store.Account me = server.store.account(caller);
            java.util.List<Object> users = new java.util.ArrayList<>();
            for (Store.Account account : server.store.accountsWithProfile()) {
                // users of the other sex than the caller's
                if (!account.uid.equals(caller) && users.size() < 6 && (me == null || !me.sex.equals(account.sex))) {
                    users.add(account.toJson());
                }
            }
            return ApiServer.Reply.ok(java.util.Map.of("users", users));
        });
        server.route("*", ApiUrls.VALRIFEN_BATCH_ACCOST, call -> {
            // A woman greets once she passed the real-person check; until then she is asked to take it.
            Store.Account caller = server.store.account(callerKey(server, call));
            if (caller != null && "WOMAN".equals(caller.sex)
                    && !"success".equals(server.store.screens.verifyResult(caller.uid))) {
                return ApiServer.Reply.ok(java.util.Map.of("showVerifyAndVoiceDialog", true, "count", 0));
            }
            String uids = call.param("uids");
            int count = 0;
            for (String uid : uids == null ? new String[0] : uids.split(",")) {
                if (!uid.isEmpty() && server.store.account(uid) != null) {
                    server.store.fate.greet(callerKey(server, call), uid);
                    count++;
                }
            }
            if (count == 0) {
                return ApiServer.Reply.refuse(400, "至少选择一个人");
            }
            return ApiServer.Reply.ok(java.util.Map.of("count", count));
        });
        server.route("*", ApiUrls.VISITOR_LIST, call -> {
            String caller = callerKey(server, call);
            server.store.mine.markVisitsSeen(caller);
            // A visitor the caller has exchanged messages with has a chat to go back to; else the row greets.
            return ApiServer.Reply.ok(Paging.page(server.store.mine.visitors(caller), call, visit -> {
                String visitor = String.valueOf(((java.util.Map<?, ?>) visit.get("user")).get("uid"));
                boolean chatted = ((Integer) server.store.im.intimacy(caller, visitor).get("totalNum")) > 0;
                visit.put("chatId", chatted ? visitor : "");
                return visit;
            }));
        });
        server.route("*", ApiUrls.ENTRY_SETTING_URL, call -> ApiServer.Reply.ok(server.store.entrySettings()));
        server.route("*", ApiUrls.CONVERSATION_MIX_LIST, call -> {
            java.util.Map<String, Object> reply = server.store.conversationList(callerKey(server, call));
            @SuppressWarnings("unchecked")
            java.util.List<Object> list = (java.util.List<Object>) reply.get("list");
            list.add(voiceRoomRow(server));
            return ApiServer.Reply.ok(reply);
        });
    }

    /** The message tab's voice room row (type "VOICE_ROOM"): shown while public rooms are open, with their count. */
    private static java.util.Map<String, Object> voiceRoomRow(ApiServer server) {
        int rooms = server.rooms.publicRooms(null).size();
        java.util.Map<String, Object> payload = new java.util.LinkedHashMap<>();
        payload.put("corner", rooms + "个房间在聊");
        payload.put("visible", rooms > 0);
        java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("id", "voice_room");
        row.put("type", "VOICE_ROOM");
        row.put("name", "语音房");
        row.put("payLoad", payload);
        return row;
    }

    /** Who is calling: the account of the access token the app sends, else its user id, else its cookie, else "anonymous". */
    static String callerKey(ApiServer server, ApiServer.Call call) {
        Store.Account account = server.store.accountByToken(call.header("accessToken"));
        if (account != null) {
            return account.uid;
        }
        String uid = call.header("uid");
        if (uid == null || uid.isEmpty()) {
            uid = call.header("cookie");
        }
        return uid == null || uid.isEmpty() ? "anonymous" : uid;
    }
}
