// Part of the stand-in for the app's HTTP API server: the pushes of levels and prizes (data-only IM messages).
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's pushes to a user's app: "generosityLevelUp" when the coins the user has given in gifts pass the next
 * level (one level per {@link #GENEROSITY_LEVEL_COINS}, as the chat room's member card counts it) and "prize" when an
 * operator awards a prize (the coins are credited to the balance).
 */
public final class ServerPushes {

    /** The coins given that make one generosity level. */
    public static final long GENEROSITY_LEVEL_COINS = 100;

    private ServerPushes() {
    }

    /** Adds {@code coins} to what {@code uid} has given; a level passed is pushed to the giver from {@code from}'s chat. */
    static void addGenerosity(ApiServer server, String uid, String from, long coins) {
        ChatRoomEndpoints.Rooms rooms = server.store.chatRooms;
        long before;
        long after;
        synchronized (rooms) {
            before = rooms.generosity.getOrDefault(uid, 0L);
            after = rooms.generosity.merge(uid, coins, Long::sum);
        }
        long level = after / GENEROSITY_LEVEL_COINS;
        if (level > before / GENEROSITY_LEVEL_COINS) {
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("type", "generosityLevelUp");
            push.put("level", level);
            push.put("desc", "已送出" + after + "金币的礼物");
            push.put("title", "慷慨等级提升");
            push.put("content", "你的慷慨等级升到了Lv." + level);
            server.store.im.push(from, uid, push);
        }
    }

    /** An operator awards {@code uid} a prize of {@code coins}: credited and pushed; answers the win id. */
    public static String awardPrize(ApiServer server, String uid, long coins, String desc) {
        String winId = UUID.randomUUID().toString();
        server.store.screens.addCoins(uid, coins);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "prize");
        push.put("winId", winId);
        push.put("coinDesc", coins + "金币");
        push.put("desc", desc);
        server.store.im.push(uid, uid, push);
        return winId;
    }
}
