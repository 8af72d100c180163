// Part of the stand-in for the app's HTTP API server: the mine tab's income, exchange products and visitors.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mine tab's data: each user's income points (earned and exchangeable), the products points can be exchanged
 * for, and who visited each user's page (newest first).
 */
public final class MineData {

    private final Map<String, int[]> income = new LinkedHashMap<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> visitors = new LinkedHashMap<>();

    /** Credits [points] of income to [uid], all of them exchangeable. */
    public synchronized void addIncome(String uid, int points) {
        int[] account = income.computeIfAbsent(uid, k -> new int[2]);
        account[0] += points;
        account[1] += points;
    }

    /** {"point": earned in all, "exchangeablePoint": what can be exchanged now}. */
    public synchronized Map<String, Object> income(String uid) {
        int[] account = income.getOrDefault(uid, new int[2]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("point", account[0]);
        data.put("exchangeablePoint", account[1]);
        return data;
    }

    /** Takes [points] of the user's exchangeable income; false (nothing taken) when the user has fewer. */
    public synchronized boolean spendIncome(String uid, int points) {
        int[] account = income.computeIfAbsent(uid, k -> new int[2]);
        if (account[1] < points) {
            return false;
        }
        account[1] -= points;
        return true;
    }

    /** The product of that id ({id, image, title, tag, costPoint}), or null. */
    public synchronized Map<String, Object> product(String id) {
        for (Map<String, Object> product : products) {
            if (String.valueOf(product.get("id")).equals(id)) {
                return new LinkedHashMap<>(product);
            }
        }
        return null;
    }

    /** Adds a product: {id, image, title, tag, costPoint}. */
    public synchronized void addProduct(String id, String image, String title, String tag, int costPoint) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("image", image);
        product.put("title", title);
        product.put("tag", tag);
        product.put("costPoint", costPoint);
        products.add(product);
    }

    /** {"list": the products}. */
    public synchronized Map<String, Object> products() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> product : products) {
            list.add(new LinkedHashMap<>(product));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** Records that [visitor] (a user as the app reads it) visited [uid]'s page now. */
    public synchronized void addVisit(String uid, Map<String, Object> visitor) {
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("user", new LinkedHashMap<>(visitor));
        visit.put("updateTime", java.time.LocalTime.now().withNano(0).toString());
        visitors.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, visit);
    }

    /** How many of [uid]'s visits [uid] has seen listed. */
    private final Map<String, Integer> seenVisits = new LinkedHashMap<>();

    /** The visits to [uid]'s page since [uid] last listed them. */
    public synchronized int newVisits(String uid) {
        return visitors.getOrDefault(uid, new ArrayList<>()).size() - seenVisits.getOrDefault(uid, 0);
    }

    /** [uid] has listed their visitors: each visit so far is seen. */
    public synchronized void markVisitsSeen(String uid) {
        seenVisits.put(uid, visitors.getOrDefault(uid, new ArrayList<>()).size());
    }

    /** The visits to [uid]'s page, newest first. */
    public synchronized List<Map<String, Object>> visitors(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> visit : visitors.getOrDefault(uid, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(visit));
        }
        return list;
    }
}
