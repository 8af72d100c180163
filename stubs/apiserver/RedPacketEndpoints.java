// Part of the stand-in for the app's HTTP API server: red packets sent in chat rooms and family chats.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Red packets (kept in {@link Packets}): the send dialog's prompts, sending (the coins leave the sender's balance in
 * ScreensData; code 5 in the data with the balance when short), checking and opening (each user once; the share is
 * cut on the server from what is left and added to the taker's balance; "all taken" once empty; a family's packet
 * only for its members) and the detail list of who took what.
 */
final class RedPacketEndpoints {

    private RedPacketEndpoints() {
    }

    /** The fewest coins a packet may hold, per share. */
    static final int MIN_SHARE = 1;
    /** The most shares one packet is cut into. */
    static final int MAX_NUM = 100;

    static void register(ApiServer server) {
        Packets packets = new Packets();
        server.route("*", ApiUrls.FAMILY_RED_PACKET_BASIC_PROMPT, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amountDesc", "金币总数，每个红包至少" + MIN_SHARE + "金币");
            data.put("numDesc", "红包个数，1-" + MAX_NUM + "个");
            data.put("title", "恭喜发财，大吉大利");
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.sendRedPacketUrl, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            long coins = parse(call.param("coinAmount"));
            long num = parse(call.param("num"));
            String to = call.param("toOtherId");
            if (num < 1 || num > MAX_NUM) {
                return ApiServer.Reply.refuse(1, "红包个数为1-" + MAX_NUM + "个");
            }
            if (coins < num * MIN_SHARE) {
                return ApiServer.Reply.refuse(1, "每个红包至少" + MIN_SHARE + "金币");
            }
            if (to == null || to.isEmpty()) {
                return ApiServer.Reply.refuse(1, "没有收红包的地方");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (!server.store.screens.spendCoins(me.uid, coins)) {
                data.put("success", false);
                data.put("code", 5);
                data.put("balance", server.store.screens.coinBalance(me.uid));
                return ApiServer.Reply.ok(data);
            }
            String title = call.param("title") == null || call.param("title").isEmpty() ? "恭喜发财，大吉大利" : call.param("title");
            Packet packet = packets.add(me.uid, to, String.valueOf(call.param("from")), title, coins, (int) num);
            data.put("success", true);
            data.put("code", 0);
            data.put("balance", server.store.screens.coinBalance(me.uid));
            data.put("title", title);
            data.put("redPacketId", packet.id);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.checkRedPacketUrl, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Packet packet = packets.packet(call.param("redPacketId"));
            ApiServer.Reply refusal = refusal(me, packet);
            if (refusal != null) {
                return refusal;
            }
            synchronized (packets) {
                Map<String, Object> data = state(server, packet, me.uid);
                data.put("result", (int) data.get("flag") == -1);
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.openRedPacketUrl, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Packet packet = packets.packet(call.param("redPacketId"));
            ApiServer.Reply refusal = refusal(me, packet);
            if (refusal != null) {
                return refusal;
            }
            Map<String, Object> data;
            synchronized (packets) {
                data = state(server, packet, me.uid);
                if ((int) data.get("flag") == -1) {
                    long share = packets.cut(packet);
                    packet.taken.put(me.uid, share);
                    packet.takenAt.put(me.uid, System.currentTimeMillis());
                    server.store.screens.addCoins(me.uid, share);
                    data.put("flag", 0);
                    data.put("amount", share);
                    data.put("message", "恭喜你抢到" + share + "金币");
                }
            }
            data.put("redPacketId", packet.id);
            data.put("title", packet.title);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.redPacketDetailUrl, call -> {
            Packet packet = packets.packet(call.param("redPacketId"));
            if (packet == null) {
                return ApiServer.Reply.refuse(1, "红包不存在");
            }
            synchronized (packets) {
                Store.Account sender = server.store.account(packet.sender);
                long grabbed = 0;
                String best = null;
                for (Map.Entry<String, Long> one : packet.taken.entrySet()) {
                    grabbed += one.getValue();
                    if (best == null || one.getValue() > packet.taken.get(best)) {
                        best = one.getKey();
                    }
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("title", packet.title);
                info.put("introduction", (sender == null ? "" : sender.name) + "的红包");
                info.put("desc", "已领取" + packet.taken.size() + "/" + packet.num + "个");
                info.put("grabbedAmount", grabbed + "/" + packet.coins + "金币");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, Long> one : packet.taken.entrySet()) {
                    Store.Account taker = server.store.account(one.getKey());
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("createTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(packet.takenAt.get(one.getKey())));
                    detail.put("grabbedAmount", one.getValue() + "金币");
                    detail.put("tag", packet.taken.size() == packet.num && one.getKey().equals(best) ? "手气最佳" : "");
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user", taker == null ? new LinkedHashMap<>() : taker.toJson());
                    row.put("redPacketDetail", detail);
                    list.add(row);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("info", info);
                data.put("list", list);
                return ApiServer.Reply.ok(data);
            }
        });
    }

    /** A refusal unless the caller is signed in and the packet is there. */
    private static ApiServer.Reply refusal(Store.Account me, Packet packet) {
        if (me == null) {
            return ApiServer.Reply.refuse(401, "请先登录");
        }
        if (packet == null) {
            return ApiServer.Reply.refuse(1, "红包不存在");
        }
        return null;
    }

    /**
     * The packet as {@code uid} finds it: flag 3 with the share already taken, 4 when a family's packet reaches one
     * who is no member of it, 1 when all is taken, else -1 (it can be opened).
     */
    private static Map<String, Object> state(ApiServer server, Packet packet, String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        Long own = packet.taken.get(uid);
        FamilyStore.Family family = "family".equals(packet.from) ? server.families.family(packet.to) : null;
        String role = family == null ? "" : family.roleOf(uid);
        if (own != null) {
            data.put("flag", 3);
            data.put("amount", own);
            data.put("message", "你已抢到" + own + "金币");
        } else if (family != null && !("owner".equals(role) || "co_owner".equals(role) || "member".equals(role))) {
            data.put("flag", 4);
            data.put("amount", 0);
            data.put("message", "加入家族才能抢红包");
        } else if (packet.taken.size() >= packet.num) {
            data.put("flag", 1);
            data.put("amount", 0);
            data.put("message", "手慢了，红包已被抢完");
        } else {
            data.put("flag", -1);
            data.put("amount", 0);
            data.put("message", packet.title);
        }
        return data;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One red packet: who sent it where, its coins cut into {@code num} shares, and who took which share when. */
    static final class Packet {
        final String id;
        final String sender;
        final String to;
        final String from;
        final String title;
        final long coins;
        final int num;
        final Map<String, Long> taken = new LinkedHashMap<>();
        final Map<String, Long> takenAt = new LinkedHashMap<>();

        Packet(String id, String sender, String to, String from, String title, long coins, int num) {
            this.id = id;
            this.sender = sender;
            this.to = to;
            this.from = from;
            this.title = title;
            this.coins = coins;
            this.num = num;
        }
    }

    /** The red packets sent, by id. */
    static final class Packets {
        private final Map<String, Packet> packets = new LinkedHashMap<>();
        private final Random random = new Random();
        private long nextId = 1;

        synchronized Packet add(String sender, String to, String from, String title, long coins, int num) {
            Packet packet = new Packet(String.valueOf(nextId++), sender, to, from, title, coins, num);
            packets.put(packet.id, packet);
            return packet;
        }

        synchronized Packet packet(String id) {
            return id == null ? null : packets.get(id);
        }

        /** The next share: all that is left for the last one, else at random up to twice the fair share of the rest. */
        synchronized long cut(Packet packet) {
            long left = packet.coins;
            for (long share : packet.taken.values()) {
                left -= share;
            }
            int shares = packet.num - packet.taken.size();
            if (shares <= 1) {
                return left;
            }
            long most = Math.min(left - (shares - 1) * (long) MIN_SHARE, Math.max(MIN_SHARE, 2 * left / shares - 1));
            return MIN_SHARE + (most <= MIN_SHARE ? 0 : (long) random.nextInt((int) (most - MIN_SHARE + 1)));
        }
    }
}
