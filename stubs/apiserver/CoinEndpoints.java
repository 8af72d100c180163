// Part of the stand-in for the app's HTTP API server: the endpoints of coins and rewards (withdrawal, check-in, boards, invite).
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config.ApiUrls;

/**
 * Coins and rewards over {@link CoinData}, the coin balances of {@link ScreensData} and the income points of
 * {@link MineData}: the withdrawal accounts and agreement (CoinExchangeDetailActivity), exchanging points
 * (COIN_PRODUCT_CONFIRM), the daily check-in (CheckInDialog), the goddess, rich and love boards (BoardActivity),
 * and the invite pages (InviteActivity, InviteWithdrawActivity, InviteWithdrawInfoActivity). The caller is
 * found as ScreensEndpoints does.
 */
final class CoinEndpoints {

    private CoinEndpoints() {
    }

    static void register(ApiServer server) {
        CoinData coins = server.coins;
        Store store = server.store;
        server.route("*", ApiUrls.COIN_PAY_ACCOUNT, call -> {
            String uid = ScreensEndpoints.uid(store, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("protocolAccepted", coins.protocolAccepted(uid));
            // The way used last while its account is still bound, else the first bound one.
            String selected = "";
            for (String[] way : new String[][] {{coins.lastWithdrawWay(uid), typeOf(coins.lastWithdrawWay(uid))},
                    {"ali_pay", "ali_pay"}, {"wechat_pay", "wechat"}, {"bank_card", "bank"}}) {
                if (selected.isEmpty() && way[1] != null && store.screens.payAccount(uid, way[1]) != null) {
                    selected = way[0];
                }
            }
            data.put("selected", selected);
            data.put("aliPay", account(store.screens.payAccount(uid, "ali_pay"), "account_name"));
            data.put("wechat", account(store.screens.payAccount(uid, "wechat"), "nick_name"));
            data.put("bank", account(store.screens.payAccount(uid, "bank"), "account_num"));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.withdrawProtocolUrl, call -> {
            coins.acceptProtocol(ScreensEndpoints.uid(store, call));
            return ApiServer.Reply.ok(Map.of("protocolAccepted", true));
        });
        server.route("*", ApiUrls.COIN_PRODUCT_CONFIRM, call -> {
            String uid = ScreensEndpoints.uid(store, call);
            String way = call.param("accountTypeName");
            String type = typeOf(way);
            Map<String, Object> product = store.mine.product(call.param("productId"));
            if (product == null) {
                return ApiServer.Reply.refuse(1, "没有这个商品");
            }
            if (type == null || store.screens.payAccount(uid, type) == null) {
                return ApiServer.Reply.refuse(2, "请先绑定提现账号");
            }
            if (!coins.protocolAccepted(uid)) {
                return ApiServer.Reply.refuse(3, "请先同意提现协议");
            }
            int cost = ((Number) product.get("costPoint")).intValue();
            boolean paid = store.mine.spendIncome(uid, cost);
            if (paid) {
                coins.addExchange(uid, String.valueOf(product.get("id")), way, cost);
            }
            return ApiServer.Reply.ok(Map.of("result", paid));
        });
        // The prize dialog's "do not remind" box: the user's switches, kept with the other settings.
        server.route("*", ApiUrls.setting, call -> {
            String uid = ScreensEndpoints.uid(store, call);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String name : new String[] {"cupidAndAccostSwitch", "avMatchPush"}) {
                if (call.param(name) != null) {
                    store.screens.putSetting(uid, name, Boolean.parseBoolean(call.param(name)));
                }
                data.put(name, store.screens.setting(uid, name, false));
            }
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.CHECK_IN, call -> {
            String uid = ScreensEndpoints.uid(store, call);
            int days = coins.checkIn(uid);
            if (days == 0) {
                return ApiServer.Reply.refuse(1, "今天已经签到过了");
            }
            store.screens.addCoins(uid, CoinData.CHECK_IN_COINS);
            store.screens.finishMission(uid, "daily_check_in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            data.put("amount", String.valueOf(CoinData.CHECK_IN_COINS));
            data.put("type", "coin");
            data.put("desc", "金币");
            data.put("imageUrl", "");
            data.put("continuousSignInDays", days);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, call -> {
            String boardType = call.param("boardType");
            if (!"girl".equals(boardType) && !"rich".equals(boardType)) {
                return ApiServer.Reply.refuse(1, "unknown board");
            }
            boolean girl = "girl".equals(boardType);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Long> entry : coins.ranking(girl ? 1 : 0, since(call.param("timeType")), null)) {
                Store.Account account = store.account(entry.getKey());
                if (account == null || (girl && !"WOMAN".equals(account.sex))) {
                    continue;
                }
                Map<String, Object> row = user(server, account);
                row.put("count", String.valueOf(entry.getValue()));
                row.put("countName", girl ? "魅力值" : "财富值");
                rows.add(row);
            }
            return ApiServer.Reply.ok(Paging.page(rows, call, row -> row));
        });
        server.route("*", ApiUrls.LOVE_BOARD_LIST, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Long> entry : coins.ranking(2, since(call.param("timeType")), (from, to) -> pair(store, from, to))) {
                String[] uids = entry.getKey().split(",");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("maleUser", user(server, store.account(uids[0])));
                row.put("femaleUser", user(server, store.account(uids[1])));
                row.put("loveDesc", entry.getValue() + "亲密度");
                rows.add(row);
            }
            return ApiServer.Reply.ok(Paging.page(rows, call, row -> row));
        });
        // A board row asks whether its user is in a voice room (the room the user owns and keeps open).
        server.route("*", ApiUrls.INVITE_INDEX_URL, call -> {
            Store.Account me = store.account(ScreensEndpoints.uid(store, call));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            int invited = invitees(store, me).size();
            double withdrawn = coins.inviteWithdrawn(me.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("waitWithdraw", money(withdrawn));
            data.put("canWithdraw", money(invited * CoinData.INVITE_REWARD - withdrawn));
            data.put("successInviteNum", invited);
            data.put("share", shareText(me));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.INVITE_REWARD_SPEAKER_URL, call -> {
            int num = call.param("num") == null ? 10 : Integer.parseInt(call.param("num"));
            List<Object> lines = new ArrayList<>();
            for (Store.Account account : store.accountsWithProfile()) {
                int invited = invitees(store, account).size();
                if (invited > 0 && lines.size() < num) {
                    lines.add(Map.of("content", account.name + " 邀请了" + invited + "位好友，获得"
                            + money(invited * CoinData.INVITE_REWARD) + "元"));
                }
            }
            return ApiServer.Reply.ok(Map.of("list", lines));
        });
        server.route("*", ApiUrls.INVITE_WITHDRAW_INDEX_URL, call -> {
            Store.Account me = store.account(ScreensEndpoints.uid(store, call));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            String[] last = coins.inviteAccount(me.uid);
            List<Object> amounts = new ArrayList<>();
            for (double amount : new double[] {3, 10, 30}) {
                amounts.add(Map.of("amount", amount));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("canWithdraw", invitees(store, me).size() * CoinData.INVITE_REWARD - coins.inviteWithdrawn(me.uid));
            data.put("withdrawList", amounts);
            data.put("name", last == null ? "" : last[0]);
            data.put("account", last == null ? "" : last[1]);
            data.put("share", shareText(me));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.WITHDRAW_INFO_URL, call -> {
            Store.Account me = store.account(ScreensEndpoints.uid(store, call));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            String name = call.param("name");
            String account = call.param("account");
            if (name == null || name.isEmpty() || account == null || account.isEmpty()) {
                return ApiServer.Reply.refuse(1, "请填写支付宝账号和真实姓名");
            }
            double amount;
            try {
                amount = Double.parseDouble(call.param("amout"));
            } catch (RuntimeException e) {
                return ApiServer.Reply.refuse(2, "提现金额不对");
            }
            double can = invitees(store, me).size() * CoinData.INVITE_REWARD - coins.inviteWithdrawn(me.uid);
            if (amount <= 0 || amount > can) {
                return ApiServer.Reply.ok(Map.of("result", 2));
            }
            coins.addInviteWithdrawal(me.uid, amount, name, account);
            return ApiServer.Reply.ok(Map.of("result", 3));
        });
    }

    /** A withdrawal account as CoinPayAccountEvent reads it; the app shows the [label] key's value. */
    private static Map<String, Object> account(Map<String, Object> bound, String label) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("account", bound == null ? "" : bound.get("account"));
        json.put("name", bound == null ? "" : bound.get("name"));
        json.put(label, bound == null ? "" : "nick_name".equals(label) ? bound.get("name") : bound.get("account"));
        return json;
    }

    /** The account type ("ali_pay", "wechat", "bank") of a withdrawal way ("ali_pay", "wechat_pay", "bank_card"), or null. */
    private static String typeOf(String way) {
        return "ali_pay".equals(way) ? "ali_pay" : "wechat_pay".equals(way) ? "wechat" : "bank_card".equals(way) ? "bank" : null;
    }

    /** The first day a board of that time type ("day", "week", "all") counts. */
    private static LocalDate since(String timeType) {
        if ("day".equals(timeType)) {
            return CoinData.today();
        }
        return "week".equals(timeType) ? CoinData.today().minusDays(6) : null;
    }

    /** "male uid,female uid" for a gift between a man and a woman, else null. */
    private static String pair(Store store, String from, String to) {
        Store.Account a = store.account(from);
        Store.Account b = store.account(to);
        if (a == null || b == null || female(a) == female(b)) {
            return null;
        }
        return female(a) ? b.uid + "," + a.uid : a.uid + "," + b.uid;
    }

    private static boolean female(Store.Account account) {
        return "WOMAN".equals(account.sex);
    }

    /**
     * The user's first main page of the day while not checked in: the check-in dialog is pushed (IM data message
     * "checkIn" with the days checked in and the week's seven days).
     */
    static void pushCheckIn(ApiServer server, String uid) {
        Integer days = uid == null || uid.isEmpty() ? null : server.coins.checkInToPush(uid);
        if (days == null) {
            return;
        }
        List<Map<String, Object>> week = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", "第" + day + "天");
            item.put("statusDesc", day <= days % 7 ? "已签到" : CoinData.CHECK_IN_COINS + "金币");
            item.put("selected", day == days % 7 + 1);
            item.put("icon", "");
            week.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("checkInDays", days);
        info.put("list", week);
        server.store.im.push(uid, uid, Map.of("type", "checkIn", "checkInInfo", info));
    }

    /** A user row: the account as the app reads users, with "voiceRoom" when the user owns a public room. */
    private static Map<String, Object> user(ApiServer server, Store.Account account) {
        Map<String, Object> row = new LinkedHashMap<>(account.toJson());
        boolean room = false;
        for (RoomStore.Room open : server.rooms.publicRooms(null)) {
            room |= account.uid.equals(open.ownerUid);
        }
        row.put("voiceRoom", room);
        return row;
    }

    /** The accounts with a profile that registered with the user's invite code. */
    private static List<Store.Account> invitees(Store store, Store.Account me) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account account : store.accountsWithProfile()) {
            if (!me.inviteCode.isEmpty() && me.inviteCode.equalsIgnoreCase(account.invitedBy)) {
                list.add(account);
            }
        }
        return list;
    }

    private static String shareText(Store.Account me) {
        return "快来和我一起交友，注册时填我的邀请码 " + me.inviteCode + " 一起领奖励";
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }
}
