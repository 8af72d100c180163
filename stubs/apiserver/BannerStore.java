// Part of the stand-in for the app's HTTP API server: users' mounts, a big gift's banner and a mount's riding in.
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What every chat screen is pushed (IM data messages the app's PayloadDispatcher hands on by their "type"): a gift
 * worth {@link #BIG_GIFT} coins or more goes as a banner ("allChannelMessage") to every signed-in user; a member who
 * has a mount and opens the family chat (its hung-up room request) rides in: the family's members are pushed the
 * mount's animation ("familyEnterRiding") with the member's name.
 */
public final class BannerStore {

    /** A gift worth this many coins (price × count) or more is a big gift. */
    public static final long BIG_GIFT = 1000;
    /** How long a banner stays, in seconds. */
    private static final int SHOWN_SECONDS = 10;

    /** uid → the animation key (as GIFT_COIN_DYNAMIC names it) of the user's mount. */
    private final Map<String, String> mounts = new HashMap<>();

    /** Gives the user a mount (as buying it or a prize would); its animation is {@code animKey}. */
    public synchronized void putMount(String uid, String animKey) {
        mounts.put(uid, animKey);
    }

    private synchronized String mount(String uid) {
        return mounts.get(uid);
    }

    /** Each bill of a big gift among {@code given} goes as a banner to every signed-in user. */
    void bigGifts(ApiServer server, List<Map<String, Object>> given) {
        for (Map<String, Object> bill : given) {
            long worth = ((Number) bill.get("price")).longValue() * Integer.parseInt((String) bill.get("productCount"));
            if (worth < BIG_GIFT) {
                continue;
            }
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("type", "allChannelMessage");
            banner.put("isFamilyAnim", false);
            banner.put("mainBg", "");
            banner.put("giftIcon", bill.get("icon"));
            banner.put("clickIcon", "");
            banner.put("message", bill.get("messageContent") + " " + bill.get("messageTitle") + "　");
            banner.put("url", "");
            banner.put("countDown", java.util.Collections.singletonMap("duration", SHOWN_SECONDS));
            for (String uid : server.store.signedIn()) {
                server.store.im.push((String) bill.get("fromUid"), uid, banner);
            }
        }
    }

    /** The member {@code me} opens the family's chat: with a mount, the family's members see them ride in. */
    void enter(ApiServer server, Store.Account me, FamilyStore.Family family) {
        String animKey = me == null ? null : mount(me.uid);
        if (animKey == null) {
            return;
        }
        List<Map<String, Object>> payload = new ArrayList<>();
        payload.add(payload("text", "name", me.name));
        payload.add(payload("image", "avatar", me.avatar));
        payload.add(payload("tips", "tips", "<b>" + me.name + "</b> 骑着坐骑进入了家族"));
        Map<String, Object> riding = new LinkedHashMap<>();
        riding.put("type", "familyEnterRiding");
        riding.put("familyId", family.id);
        riding.put("animKey", animKey);
        riding.put("payload", payload);
        for (String uid : server.families.chatMembers(family.chatId)) {
            server.store.im.push(me.uid, uid, riding);
        }
    }

    private static Map<String, Object> payload(String type, String key, String value) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("type", type);
        payload.put("key", key);
        payload.put("value", value);
        payload.put("textColor", "#FFF688");
        payload.put("textSize", "14");
        return payload;
    }
}
