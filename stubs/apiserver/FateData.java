// Part of the stand-in for the app's HTTP API server: the fate tab's data.
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fate tab: whom it recommends (the users with a profile, less the caller), who is on TV, whom each user has
 * greeted, and where each user said they are.
 */
public final class FateData {

    /** Users on TV, newest first: {user, text, countDownSeconds, onTv}. */
    private final List<Map<String, Object>> onTv = new ArrayList<>();
    /** Whom each user greeted. */
    private final Map<String, Set<String>> greeted = new LinkedHashMap<>();
    /** Each user's self-description and tag, as shown in the recommend list. */
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Each user's place: province, city, county. */
    private final Map<String, Map<String, Object>> places = new LinkedHashMap<>();

    /** Puts a user on TV for [seconds] with a line of text. */
    public synchronized void putOnTv(Map<String, Object> user, String text, int seconds) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user", new LinkedHashMap<>(user));
        item.put("text", text);
        item.put("countDownSeconds", seconds);
        item.put("onTv", true);
        onTv.add(0, item);
    }

    /** {"list": at most [num] users on TV}. */
    public synchronized Map<String, Object> tvList(int num) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(num, onTv.size()); i++) {
            list.add(new LinkedHashMap<>(onTv.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** Sets what the recommend list shows for a user besides the user: "tag", "soliloquy", "verify", "vipInfo". */
    public synchronized void putCard(String uid, Map<String, Object> card) {
        cards.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putAll(card);
    }

    /** The recommend list's entry for [account], as [caller] sees it. */
    synchronized Map<String, Object> recommendItem(Store.Account account, String caller) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user", account.toJson());
        item.put("vipInfo", new LinkedHashMap<>());
        item.put("verify", false);
        item.put("tag", "");
        item.put("soliloquy", "");
        item.putAll(cards.getOrDefault(account.uid, Map.of()));
        item.put("selected", greeted.getOrDefault(caller, Set.of()).contains(account.uid));
        Map<String, Object> online = new LinkedHashMap<>();
        online.put("online", true);
        online.put("desc", "在线");
        item.put("onlineInfo", online);
        return item;
    }

    /** Records that [caller] greeted [to]; false when it had already. */
    public synchronized boolean greet(String caller, String to) {
        return greeted.computeIfAbsent(caller, k -> new HashSet<>()).add(to);
    }

    /** Sets the parts of a user's place that are given (province, city, county). */
    public synchronized Map<String, Object> setPlace(String uid, Map<String, String> place) {
        Map<String, Object> stored = places.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        place.forEach((key, value) -> {
            if (value != null) {
                stored.put(key, value);
            }
        });
        return new LinkedHashMap<>(stored);
    }

    /** The city a user set, or null. */
    public synchronized String city(String uid) {
        Object city = places.getOrDefault(uid, Map.of()).get("city");
        return city == null ? null : city.toString();
    }
}
