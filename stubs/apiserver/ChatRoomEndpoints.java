// Part of the stand-in for the app's HTTP API server: the public chat room endpoints.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Public chat rooms (kept in {@link Rooms}): entering and leaving (the members the room keeps), the member list by
 * sex, a member's user card, and gifts given to members (the coins leave the giver's balance in ScreensData). The
 * server's pushes into a room (a member's entry, a ban) go to the room's IM room through the IM server.
 */
final class ChatRoomEndpoints {

    private ChatRoomEndpoints() {
    }

    /** The IM account the server's pushes come from. */
    static final String SYSTEM_ACCOUNT = "99996";

    static void register(ApiServer server) {
        Rooms rooms = server.store.chatRooms;
        server.route("*", ApiUrls.CHATROOM_ENTER, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Room room = rooms.room(call.param("chatroomId"));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            if (room == null) {
                return ApiServer.Reply.refuse(1, "聊天室不存在");
            }
            synchronized (rooms) {
                room.members.add(me.uid);
            }
            Map<String, Object> card = rooms.memberCard(room, me);
            push(room, "chatroomEnter", card);
            Map<String, Object> data = new LinkedHashMap<>(card);
            data.put("chatroom", room.toJson());
            Long mutedUntil = room.mutedUntil.get(me.uid);
            if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
                data.put("countDown", countDown(mutedUntil));
            }
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.CHATROOM_EXIT, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Room room = rooms.room(call.param("chatroomId"));
            if (me != null && room != null) {
                synchronized (rooms) {
                    room.members.remove(me.uid);
                }
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.LANLING_CHATROOM_MEMBER_LIST, call -> {
            Room room = rooms.room(call.param("chatroomId"));
            String sex = "WOMAN".equals(call.param("type")) || "MAN".equals(call.param("type")) ? call.param("type") : null;
            FamilyStore.Family family = room == null ? server.families.family(call.param("chatroomId")) : null;
            if (family != null) {
                // a family gift's receivers: the family's members of the sex but the caller
                Store.Account me = server.store.accountByToken(call.header("accessToken"));
                List<Map<String, Object>> members = new ArrayList<>();
                for (FamilyStore.Member member : family.realMembers()) {
                    Store.Account account = server.store.account(member.uid);
                    if (account != null && (sex == null || sex.equals(account.sex)) && (me == null || !me.uid.equals(member.uid))) {
                        members.add(java.util.Collections.singletonMap("user", account.toJson()));
                    }
                }
                return ApiServer.Reply.ok(Paging.page(members, call, m -> m));
            }
            if (room == null) {
                return ApiServer.Reply.refuse(1, "聊天室不存在");
            }
            List<Map<String, Object>> members = new ArrayList<>();
            synchronized (rooms) {
                for (String uid : room.members) {
                    Store.Account account = server.store.account(uid);
                    if (account != null && (sex == null || sex.equals(account.sex))) {
                        Map<String, Object> member = new LinkedHashMap<>();
                        Map<String, Object> user = rooms.memberCard(room, account);
                        member.put("user", user.get("user"));
                        member.put("muted", room.mutedUntil.getOrDefault(uid, 0L) > System.currentTimeMillis());
                        if (room.mutedUntil.containsKey(uid)) {
                            member.put("mutedCountDown", countDown(room.mutedUntil.get(uid)));
                        }
                        members.add(member);
                    }
                }
            }
            return ApiServer.Reply.ok(Paging.page(members, call, m -> m));
        });
        server.route("*", ApiUrls.LANLING_ROOM_USER_PANEL, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Store.Account user = server.store.account(call.param("userId"));
            if (user == null) {
                return ApiServer.Reply.refuse(1, "用户不存在");
            }
            Room room = rooms.roomOf(user.uid);
            Map<String, Object> data = panel(user);
            data.put("charmDesc", String.valueOf(rooms.charm.getOrDefault(user.uid, 0L)));
            data.put("generosityDesc", String.valueOf(rooms.generosity.getOrDefault(user.uid, 0L)));
            data.put("chatRoomId", room == null ? "" : room.chatroomId);
            data.put("actionList", actions(server, me, user));
            data.put("moreActionList", me != null && !me.uid.equals(user.uid)
                    ? Collections.singletonList("report") : Collections.emptyList());
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.CHATROOM_GIVE_GIFT_URL, call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            Room room = rooms.room(call.param("chatroomId"));
            Map<String, Object> gift = rooms.gifts.getOrDefault(call.param("productId"), server.gifts.gift(call.param("productId")));
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            if (room == null || gift == null) {
                return ApiServer.Reply.refuse(1, room == null ? "聊天室不存在" : "礼物不存在");
            }
            List<String> receivers = new ArrayList<>();
            for (String uid : String.valueOf(call.param("uids")).split(",")) {
                if (!uid.trim().isEmpty() && room.members.contains(uid.trim())) {
                    receivers.add(uid.trim());
                }
            }
            int count = Math.max(1, parseInt(call.param("productCount")));
            if (receivers.isEmpty()) {
                return ApiServer.Reply.refuse(2, "未选择送礼对象");
            }
            long price = ((Number) gift.get("price")).longValue() * count * receivers.size();
            if (!server.store.screens.spendCoins(me.uid, price)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("balance", server.store.screens.coinBalance(me.uid));
                return ApiServer.Reply.refuse(5, "金币不足", data);
            }
            List<Map<String, Object>> given = new ArrayList<>();
            ServerPushes.addGenerosity(server, me.uid, receivers.get(0), price);
            synchronized (rooms) {
                for (String uid : receivers) {
                    rooms.charm.merge(uid, price / receivers.size(), Long::sum);
                    Map<String, Object> one = new LinkedHashMap<>(gift);
                    one.put("toUid", uid);
                    one.put("billId", UUID.randomUUID().toString());
                    one.put("from", call.param("from"));
                    one.put("messageTitle", gift.get("name") + " x" + count);
                    one.put("messageContent", me.name + "送给" + server.store.account(uid).name);
                    given.add(one);
                }
            }
            // The gift line goes into the IM room from the giver, as the room's other members see it
            for (Map<String, Object> one : given) {
                Map<String, Object> extension = new HashMap<>();
                extension.put("type", GiftEndpoints.GIFT_MESSAGE);
                extension.put("user", Json.write(me.toJson()));
                NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(UUID.randomUUID().toString(),
                        room.imRoomId, me.uid, System.currentTimeMillis(),
                        Json.write(Collections.singletonMap("attrs", Collections.singletonMap("gift", one))), extension), false);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gifts", given);
            data.put("balance", server.store.screens.coinBalance(me.uid));
            return ApiServer.Reply.ok(data);
        });
    }

    /** A user panel's first part: the user and their place. */
    static Map<String, Object> panel(Store.Account user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user.toJson());
        String[] place = user.address.split("·", 2);
        data.put("province", place[0]);
        data.put("city", place.length > 1 ? place[1] : "");
        data.put("soliloquy", "");
        return data;
    }

    /** A user panel's actions for [me]: @, a gift and a chat, on another user. */
    static List<Map<String, Object>> actions(ApiServer server, Store.Account me, Store.Account user) {
        List<Map<String, Object>> actions = new ArrayList<>();
        if (me != null && !me.uid.equals(user.uid)) {
            boolean follows = server.store.people.follows(me.uid, user.uid);
            actions.add(action(follows ? "unsubscribe" : "subscribe", follows ? "取消关注" : "关注"));
            actions.add(action("sendGift", "送礼物"));
        }
        return actions;
    }

    private static Map<String, Object> action(String key, String name) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("action", key);
        action.put("name", name);
        action.put("icon", "");
        return action;
    }

    private static Map<String, Object> countDown(long until) {
        Map<String, Object> countDown = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        countDown.put("startTime", now);
        countDown.put("duration", Math.max(0L, (until - now) / 1000L));
        return countDown;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sends a data message ({"push": kind, ...}) from the server into the room's IM room. */
    static void push(Room room, String kind, Map<String, Object> fields) {
        Map<String, Object> content = new LinkedHashMap<>(fields);
        content.put("push", kind);
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", 2);
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(UUID.randomUUID().toString(),
                room.imRoomId, SYSTEM_ACCOUNT, System.currentTimeMillis(), Json.write(content), extension), false);
    }

    /** One chat room: its ids, name, the members in it and the members muted until a time (ms). */
    static final class Room {
        final String chatroomId;
        final String name;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
        final String chatId;
        final String imRoomId;

        Room(String chatroomId, String name) {
            this.chatroomId = chatroomId;
            this.name = name;
            this.chatId = "chatroom_" + chatroomId;
            this.imRoomId = "im_chatroom_" + chatroomId;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", name);
            json.put("chatId", chatId);
            json.put("imRoomId", imRoomId);
            json.put("chatroomId", chatroomId);
            return json;
        }
    }

    /** The chat rooms, the gifts on sale in them, and each user's charm (gifts received) and generosity (given). */
    public static final class Rooms {
        private final Map<String, Room> rooms = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> gifts = new LinkedHashMap<>();
        final Map<String, Long> charm = new HashMap<>();
        final Map<String, Long> generosity = new HashMap<>();

        /** Opens a public chat room. */
        public synchronized void addRoom(String chatroomId, String name) {
            rooms.put(chatroomId, new Room(chatroomId, name));
        }

        /** Puts a gift on sale in the chat rooms ({@code price} in coins). */
        public synchronized void addGift(String productId, String name, long price) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("id", productId);
            gift.put("name", name);
            gift.put("price", price);
            gift.put("giftKey", productId);
            gifts.put(productId, gift);
        }

        synchronized Room room(String chatroomId) {
            return chatroomId == null ? null : rooms.get(chatroomId);
        }

        synchronized Room roomOf(String uid) {
            for (Room room : rooms.values()) {
                if (room.members.contains(uid)) {
                    return room;
                }
            }
            return null;
        }

        /** The uids in the room, in order of entry. */
        public synchronized List<String> members(String chatroomId) {
            Room room = rooms.get(chatroomId);
            return room == null ? Collections.emptyList() : new ArrayList<>(room.members);
        }

        /** The user's charm: the coins of the gifts received. */
        public synchronized long charm(String uid) {
            return charm.getOrDefault(uid, 0L);
        }

        /**
         * The room's moderation mutes a member for {@code seconds} (0 lifts it) and pushes the ban to the room, as
         * the real server does through the IM server.
         */
        public void ban(String chatroomId, Store.Account user, long seconds) {
            Room room;
            synchronized (this) {
                room = rooms.get(chatroomId);
                if (room == null) {
                    return;
                }
                room.mutedUntil.put(user.uid, System.currentTimeMillis() + seconds * 1000L);
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("user", user.toJson());
            fields.put("hadBan", seconds > 0);
            fields.put("countDown", countDown(System.currentTimeMillis() + seconds * 1000L));
            push(room, "chatroomBan", fields);
        }

        /** The member's card as others see it: the user with the generosity given in chat rooms. */
        synchronized Map<String, Object> memberCard(Room room, Store.Account account) {
            Map<String, Object> user = account.toJson();
            user.put("generosityLevel", generosity.getOrDefault(account.uid, 0L) / 100);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("user", user);
            card.put("desc", account.name + "进入了" + room.name);
            card.put("vipInfo", new LinkedHashMap<>());
            return card;
        }

        /** The rooms as rows of the message tab's conversation list. */
        synchronized List<Map<String, Object>> conversationRows() {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Room room : rooms.values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", room.chatId);
                row.put("type", "CHATROOM");
                row.put("name", room.name);
                row.put("chatRoomId", room.chatroomId);
                row.put("messageList", Collections.singletonList(room.members.size() + "人在聊"));
                rows.add(row);
            }
            return rows;
        }
    }
}
