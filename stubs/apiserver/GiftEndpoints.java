// Part of the stand-in for the app's HTTP API server: the gift sheet and gifts given in the chats and voice rooms.
package apiserver;

import app.config.ApiUrls;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts (over {@link GiftStore}; the caller is the account of the accessToken header): the gifts on sale
 * ({@code sendGiftUrl}), the caller's backpack ({@code backpackGiftUrl}), the gifts a user gave the caller that the
 * caller's chat has not played ({@code notPlayedAnimationUrl}: bills not received through {@code billDetailUrl}), and
 * giving: in the 1:1 or family chat ({@code GIVE_FAMILY_GIFT}; the gift message goes through the IM server) and in a
 * voice room ({@code AVROOM_GIVE_GIFT_URL}; the gift line goes out on the room's channel). A gift costs its price in
 * coins for each receiver, or comes out of the backpack ("giftWay" backpack); each receiver earns its worth as income
 * and charm. Short of coins: code 5 with the balance.
 */
final class GiftEndpoints {

    private GiftEndpoints() {
    }

    /** The IM message type of a gift. */
    static final int GIFT_MESSAGE = 1003;

    static void register(ApiServer server) {
        GiftStore gifts = server.gifts;
        RoomSignals signals = new RoomSignals();
        server.route("*", ApiUrls.sendGiftUrl, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", gifts.list());
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.backpackGiftUrl, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            Map<String, Object> banners = new LinkedHashMap<>();
            banners.put("bannerType", 1);
            banners.put("list", new ArrayList<>());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", gifts.backpack(me.uid));
            data.put("banners", banners);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.notPlayedAnimationUrl, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            List<String> received;
            synchronized (server.store.calls) {
                received = new ArrayList<>(server.store.calls.receivedBills);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gifts", gifts.notPlayed(String.valueOf(call.param("fromUid")), me.uid, received));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.GIVE_FAMILY_GIFT, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            String familyId = call.param("familyId");
            FamilyStore.Family family = familyId == null || familyId.isEmpty() ? null : server.families.family(familyId);
            List<Map<String, Object>> given = new ArrayList<>();
            ApiServer.Reply refused = give(server, me, call.param("uids"), call, given);
            if (refused != null) {
                return refused;
            }
            for (Map<String, Object> bill : given) {
                bill.put("from", family != null ? "family" : call.param("from"));
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("attrs", java.util.Collections.singletonMap("gift", bill));
                server.store.im.send(me.uid, family == null ? (String) bill.get("toUid") : family.chatId,
                        family == null ? ImStore.P2P : ImStore.TEAM, GIFT_MESSAGE, Json.write(content), null);
            }
            if (family == null) {
                tipGuard(server, me, given);
            }
            return answer(server, me, call, given);
        });
        server.route("*", ApiUrls.AVROOM_GIVE_GIFT_URL, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            RoomStore.Room room = server.rooms.room(call.param("relationId"));
            if (me != null && room == null) {
                return ApiServer.Reply.refuse(1, "房间不存在");
            }
            StringBuilder inRoom = new StringBuilder();
            for (String uid : String.valueOf(call.param("toUids")).split(",")) {
                if (room != null && (room.online.contains(uid.trim()) || room.seatOf(uid.trim()) >= 0)) {
                    inRoom.append(uid.trim()).append(',');
                }
            }
            List<Map<String, Object>> given = new ArrayList<>();
            ApiServer.Reply refused = give(server, me, inRoom.toString(), call, given);
            if (refused != null) {
                return refused;
            }
            for (Map<String, Object> bill : given) {
                long worth = ((Number) bill.get("price")).longValue() * Integer.parseInt((String) bill.get("productCount"));
                synchronized (server.rooms) {
                    room.charm.merge((String) bill.get("toUid"), worth, Long::sum);
                }
                Map<String, Object> attrs = new LinkedHashMap<>();
                attrs.put("giftInfo", bill);
                signals.sendSystem(room, "gift", me.uid, bill.get("messageContent") + " " + bill.get("messageTitle"), attrs);
            }
            return answer(server, me, call, given);
        });
    }

    /**
     * Gives the gift of the call ("productId", "productCount", "giftWay") to each of {@code uids} (comma-separated):
     * takes the coins or the backpack gifts, credits the receivers and adds their bills to {@code given}; answers
     * the refusal, or null when given.
     */
    private static ApiServer.Reply give(ApiServer server, Store.Account me, String uids, ApiServer.Call call,
                                        List<Map<String, Object>> given) {
        if (me == null) {
            return ApiServer.Reply.refuse(401, "请先登录");
        }
        Map<String, Object> gift = server.gifts.gift(call.param("productId"));
        if (gift == null) {
            return ApiServer.Reply.refuse(1, "礼物不存在");
        }
        List<Store.Account> receivers = new ArrayList<>();
        for (String uid : String.valueOf(uids).split(",")) {
            Store.Account receiver = server.store.account(uid.trim());
            if (receiver != null && !receiver.uid.equals(me.uid)) {
                receivers.add(receiver);
            }
        }
        if (receivers.isEmpty()) {
            return ApiServer.Reply.refuse(2, "未选择送礼对象");
        }
        int count;
        try {
            count = Math.max(1, Integer.parseInt(call.param("productCount")));
        } catch (NumberFormatException e) {
            count = 1;
        }
        long worth = ((Number) gift.get("price")).longValue() * count;
        if (GiftStore.BACKPACK.equals(call.param("giftWay"))) {
            if (!server.gifts.takeFromBackpack(me.uid, (String) gift.get("id"), count * receivers.size())) {
                return ApiServer.Reply.refuse(6, "背包礼物不足");
            }
        } else if (!server.store.screens.spendCoins(me.uid, worth * receivers.size())) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", server.store.screens.coinBalance(me.uid));
            return ApiServer.Reply.refuse(5, "金币不足", data);
        }
        for (Store.Account receiver : receivers) {
            given.add(server.gifts.give(me, receiver, gift, count));
            server.store.mine.addIncome(receiver.uid, (int) worth);
            server.coins.addGift(me.uid, receiver.uid, worth, LocalDate.now());
            synchronized (server.store.chatRooms) {
                server.store.chatRooms.charm.merge(receiver.uid, worth, Long::sum);
            }
            ServerPushes.addGenerosity(server, me.uid, receiver.uid, worth);
        }
        server.banners.bigGifts(server, given);
        return null;
    }

    /** After gifts in a 1:1 chat, a giver who is not yet the receiver's guard is told what is left to give. */
    private static void tipGuard(ApiServer server, Store.Account me, List<Map<String, Object>> given) {
        for (Map<String, Object> bill : given) {
            String to = (String) bill.get("toUid");
            long shortfall = server.gifts.guardShortfall(me.uid, to);
            if (shortfall > 0) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("type", "guardNearlyUpgrade");
                tip.put("fromUid", me.uid);
                tip.put("toUid", to);
                tip.put("text", "再送<b>" + shortfall + "</b>金币的礼物即可成为TA的守护");
                server.store.im.push(to, me.uid, tip);
            }
        }
    }

    /** {gifts: the bills, from, balance: the giver's coins left}. */
    private static ApiServer.Reply answer(ApiServer server, Store.Account me, ApiServer.Call call,
                                          List<Map<String, Object>> given) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gifts", given);
        data.put("from", call.param("from"));
        data.put("balance", server.store.screens.coinBalance(me.uid));
        return ApiServer.Reply.ok(data);
    }
}
