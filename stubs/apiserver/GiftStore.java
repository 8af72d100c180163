// Part of the stand-in for the app's HTTP API server: the gifts on sale, each user's backpack and the gifts given.
package apiserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The gift catalogue (what the gift sheet lists, with its price in coins), the gifts each user holds in the
 * backpack, and every gift given (its bill), which the receiver's chat plays until the bill is received.
 */
public final class GiftStore {

    /** The "giftWay" of a gift given out of the backpack. */
    static final String BACKPACK = "backpack";

    private final Map<String, Map<String, Object>> catalogue = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> backpacks = new HashMap<>();
    private final List<Map<String, Object>> bills = new ArrayList<>();
    /** The server's address, in front of the gifts' placeholder icons (static/gift beside this class). */
    private final Supplier<String> baseUrl;

    GiftStore(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Puts a gift on sale ({@code price} in coins); {@code svga} is its animation's url ("" for its icon only). */
    public synchronized void addGift(String id, String name, long price, String svga) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", id);
        gift.put("name", name);
        gift.put("price", price);
        gift.put("icon", baseUrl.get() + "/static/gift/" + (Math.floorMod(id.hashCode(), 4) + 1) + ".png");
        gift.put("svga", svga);
        gift.put("giftKey", id);
        gift.put("giftType", "normal");
        gift.put("canSendMore", true);
        catalogue.put(id, gift);
    }

    /** A copy of the gift on sale with that id, or null. */
    synchronized Map<String, Object> gift(String id) {
        Map<String, Object> gift = id == null ? null : catalogue.get(id);
        return gift == null ? null : new LinkedHashMap<>(gift);
    }

    /** The gifts on sale, in the order they were added. */
    synchronized List<Map<String, Object>> list() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> gift : catalogue.values()) {
            list.add(new LinkedHashMap<>(gift));
        }
        return list;
    }

    /** Adds {@code count} of the gift to the user's backpack (as a prize or a task's reward would). */
    public synchronized void putBackpack(String uid, String id, int count) {
        backpacks.computeIfAbsent(uid, k -> new LinkedHashMap<>()).merge(id, count, Integer::sum);
    }

    /** How many of the gift the user's backpack holds. */
    public synchronized int backpackCount(String uid, String id) {
        return backpacks.getOrDefault(uid, new HashMap<>()).getOrDefault(id, 0);
    }

    /** The gifts in the user's backpack, each with how many are left ("availableNum"). */
    synchronized List<Map<String, Object>> backpack(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> held : backpacks.getOrDefault(uid, new HashMap<>()).entrySet()) {
            Map<String, Object> gift = gift(held.getKey());
            if (gift != null && held.getValue() > 0) {
                gift.put("giftType", BACKPACK);
                gift.put("availableNum", held.getValue());
                list.add(gift);
            }
        }
        return list;
    }

    /** Takes {@code count} of the gift out of the user's backpack; false (nothing taken) when it holds fewer. */
    synchronized boolean takeFromBackpack(String uid, String id, int count) {
        if (backpackCount(uid, id) < count) {
            return false;
        }
        backpacks.get(uid).merge(id, -count, Integer::sum);
        return true;
    }

    /** Records {@code count} of the gift given by {@code from} to {@code to}; answers the bill (the gift as sent). */
    synchronized Map<String, Object> give(Store.Account from, Store.Account to, Map<String, Object> gift, int count) {
        Map<String, Object> bill = new LinkedHashMap<>(gift);
        bill.put("billId", UUID.randomUUID().toString());
        bill.put("fromUid", from.uid);
        bill.put("toUid", to.uid);
        bill.put("productCount", String.valueOf(count));
        bill.put("messageTitle", gift.get("name") + " x" + count);
        bill.put("messageContent", from.name + "送给" + to.name);
        bills.add(bill);
        return bill;
    }

    /**
     * The coins of gifts {@code from} still has to give {@code to} to become their guard (the one who gave them the
     * most); 0 when {@code from} is the guard.
     */
    synchronized long guardShortfall(String from, String to) {
        Map<String, Long> worth = new HashMap<>();
        for (Map<String, Object> bill : bills) {
            if (to.equals(bill.get("toUid"))) {
                worth.merge((String) bill.get("fromUid"),
                        ((Number) bill.get("price")).longValue() * Integer.parseInt((String) bill.get("productCount")), Long::sum);
            }
        }
        long mine = worth.getOrDefault(from, 0L);
        long top = 0;
        for (Map.Entry<String, Long> entry : worth.entrySet()) {
            if (!entry.getKey().equals(from)) {
                top = Math.max(top, entry.getValue());
            }
        }
        return mine > top ? 0 : top - mine + 1;
    }

    /** The gifts {@code from} gave {@code to} whose bill is not among the received ones, oldest first. */
    synchronized List<Map<String, Object>> notPlayed(String from, String to, Collection<String> received) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bill : bills) {
            if (from.equals(bill.get("fromUid")) && to.equals(bill.get("toUid")) && !received.contains(bill.get("billId"))) {
                list.add(new LinkedHashMap<>(bill));
            }
        }
        return list;
    }
}
