// Part of the stand-in for the app's HTTP API server: the data of the settings, mission, coin, verify and withdraw screens.
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * Per-user data of the single screens (settings switches, on-TV choice, ...), keyed by uid. Kept in the Store.
 */
public final class ScreensData {

    ScreensData() {
        addMission("每日任务", "daily_check_in", "每日签到", "每天签到一次", "+10金币");
        addMission("每日任务", "daily_moment", "发布动态", "发布一条动态", "+20金币");
        addMission("新手任务", "new_profile", "完善资料", "填写完整的个人资料", "+50金币");
        addMission("新手任务", "new_verify", "真人认证", "完成真人认证", "+100金币");
        addCoinProduct("coin_60", "60金币", "6", 60);
        addCoinProduct("coin_300", "300金币", "30", 300);
        addCoinProduct("coin_980", "980金币", "98", 980);
    }

    /** Each user's settings by name (e.g. avMatchOrderDispatch, showOnTV). */
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();

    /** Sets one of the user's settings. */
    public synchronized void putSetting(String uid, String name, Object value) {
        settings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(name, value);
    }

    /** One of the user's settings, or {@code fallback} when never set. */
    public synchronized Object setting(String uid, String name, Object fallback) {
        Map<String, Object> own = settings.get(uid);
        return own == null || !own.containsKey(name) ? fallback : own.get(name);
    }

    /** Each user's withdrawal accounts by type (ali_pay, wechat, bank): {"type", "account", "name"}. */
    private final Map<String, Map<String, Map<String, Object>>> payAccounts = new LinkedHashMap<>();

    /** Binds (or rebinds) the user's withdrawal account of that type. */
    public synchronized Map<String, Object> bindPayAccount(String uid, String type, String account, String name) {
        Map<String, Object> bound = new LinkedHashMap<>();
        bound.put("type", type);
        bound.put("account", account);
        bound.put("name", name);
        payAccounts.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(type, bound);
        return new LinkedHashMap<>(bound);
    }

    /** The user's withdrawal account of that type, or null when none is bound. */
    public synchronized Map<String, Object> payAccount(String uid, String type) {
        Map<String, Map<String, Object>> own = payAccounts.get(uid);
        return own == null || own.get(type) == null ? null : new LinkedHashMap<>(own.get(type));
    }

    /** The task catalogue: group title to its tasks ({"id", "title", "desc", "reward"}), in order. */
    private final Map<String, List<Map<String, Object>>> missions = new LinkedHashMap<>();
    /** The ids of the tasks each user has finished. */
    private final Map<String, Set<String>> finishedMissions = new LinkedHashMap<>();

    /** Adds a task to a group of the catalogue (the group is made on first use). */
    public synchronized void addMission(String group, String id, String title, String desc, String reward) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", id);
        task.put("title", title);
        task.put("desc", desc);
        task.put("reward", reward);
        missions.computeIfAbsent(group, k -> new ArrayList<>()).add(task);
    }

    /** Marks the user's task finished. */
    public synchronized void finishMission(String uid, String id) {
        finishedMissions.computeIfAbsent(uid, k -> new HashSet<>()).add(id);
    }

    /** The user's task list: {"list": [{"title", "tasks": [... with "status" todo or done]}]}. */
    public synchronized Map<String, Object> missionList(String uid) {
        Set<String> finished = finishedMissions.getOrDefault(uid, new HashSet<>());
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : missions.entrySet()) {
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : group.getValue()) {
                Map<String, Object> row = new LinkedHashMap<>(task);
                row.put("status", finished.contains(String.valueOf(task.get("id"))) ? "done" : "todo");
                tasks.add(row);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", group.getKey());
            entry.put("tasks", tasks);
            groups.add(entry);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", groups);
        return list;
    }

    /** Coin packages on sale, by product id: {"productId", "subject", "price", "coins"}. */
    private final Map<String, Map<String, Object>> coinProducts = new LinkedHashMap<>();
    /** Each user's coin balance. */
    private final Map<String, Long> coinBalances = new LinkedHashMap<>();
    /** Orders made by prepare-pay, by order id: {"orderId", "uid", "productId", "payWay", "paid"}. */
    private final Map<String, Map<String, Object>> coinOrders = new LinkedHashMap<>();
    private long nextOrderId = 1;

    /** Puts a coin package on sale ({@code price} in yuan). */
    public synchronized void addCoinProduct(String productId, String subject, String price, long coins) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", productId);
        product.put("subject", subject);
        product.put("price", price);
        product.put("coins", coins);
        coinProducts.put(productId, product);
    }

    /** The user's coin balance (0 when never charged). */
    public synchronized long coinBalance(String uid) {
        return coinBalances.getOrDefault(uid, 0L);
    }

    /** Adds coins to the user's balance (a reward such as the daily check-in). */
    public synchronized void addCoins(String uid, long coins) {
        coinBalances.put(uid, coinBalance(uid) + coins);
    }

    /** The ids of the user's coin orders, oldest first, with whether each is paid. */
    public synchronized Map<String, Boolean> coinOrders(String uid) {
        Map<String, Boolean> own = new LinkedHashMap<>();
        for (Map<String, Object> order : coinOrders.values()) {
            if (uid.equals(order.get("uid"))) {
                own.put((String) order.get("orderId"), Boolean.TRUE.equals(order.get("paid")));
            }
        }
        return own;
    }

    /** The shop: {"coinBalance", "productList"}. */
    public synchronized Map<String, Object> coinShop(String uid) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> product : coinProducts.values()) {
            products.add(new LinkedHashMap<>(product));
        }
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("coinBalance", String.valueOf(coinBalance(uid)));
        shop.put("productList", products);
        return shop;
    }

    /** Makes an unpaid order of the product for the user; null when the product is not on sale. */
    public synchronized Map<String, Object> prepareCoinOrder(String uid, String productId, String payWay) {
        Map<String, Object> product = coinProducts.get(productId);
        if (product == null) {
            return null;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "order_" + (nextOrderId++));
        order.put("uid", uid);
        order.put("productId", productId);
        order.put("payWay", payWay);
        order.put("price", product.get("price"));
        order.put("paid", false);
        coinOrders.put((String) order.get("orderId"), order);
        return new LinkedHashMap<>(order);
    }

    /**
     * Marks the order paid, as the pay service's notice would, and adds the product's coins to its user's
     * balance once. False when there is no such order or it was paid already.
     */
    public synchronized boolean payCoinOrder(String orderId) {
        Map<String, Object> order = coinOrders.get(orderId);
        if (order == null || Boolean.TRUE.equals(order.get("paid"))) {
            return false;
        }
        order.put("paid", true);
        String uid = (String) order.get("uid");
        long coins = (Long) coinProducts.get((String) order.get("productId")).get("coins");
        coinBalances.put(uid, coinBalance(uid) + coins);
        return true;
    }

    /** Takes {@code coins} from the user's balance; false (and nothing taken) when the balance is short. */
    public synchronized boolean spendCoins(String uid, long coins) {
        if (coins < 0 || coinBalance(uid) < coins) {
            return false;
        }
        coinBalances.put(uid, coinBalance(uid) - coins);
        return true;
    }

    /** Each user's real-person verification state: unverified (when absent), verifying, success or failed. */
    private final Map<String, String> verifyResults = new LinkedHashMap<>();
    /** Face check tokens handed out, to the user they were given to. */
    private final Map<String, String> verifyTokens = new LinkedHashMap<>();
    /** Each user's full (real-name) verification: {"realName", "idCard"}. */
    private final Map<String, Map<String, Object>> fullVerifications = new LinkedHashMap<>();
    private long nextVerifyToken = 1;

    /**
     * The user's real-person verification state: as set, or the face check service's verdict on the latest of the
     * user's tokens that it checked (asked of the RPVerify stand-in, as the real server asks the service); a user
     * whose real name and ID card number are kept (VERIFY_FULL) is verified.
     */
    public synchronized String verifyResult(String uid) {
        if (fullVerifications.containsKey(uid)) {
            return "success";
        }
        String result = verifyResults.getOrDefault(uid, "unverified");
        for (Map.Entry<String, String> token : verifyTokens.entrySet()) {
            com.alibaba.security.realidentity.RPResult verdict =
                    com.alibaba.security.realidentity.RPVerify.verdict(token.getKey());
            if (uid.equals(token.getValue()) && verdict != null) {
                result = verdict == com.alibaba.security.realidentity.RPResult.AUDIT_PASS ? "success" : "failed";
            }
        }
        return result;
    }

    /** Sets the user's verification state, as the face check service's verdict would. */
    public synchronized void setVerifyResult(String uid, String result) {
        verifyResults.put(uid, result);
    }

    /** Hands the user a new face check token. */
    public synchronized String newVerifyToken(String uid) {
        String token = "vt_" + (nextVerifyToken++) + "_" + java.util.UUID.randomUUID();
        verifyTokens.put(token, uid);
        return token;
    }

    /** Keeps the user's real name and ID card number. */
    public synchronized void putFullVerification(String uid, String realName, String idCard) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("realName", realName);
        entry.put("idCard", idCard);
        fullVerifications.put(uid, entry);
    }

    /** The user's full verification, or null when none was sent. */
    public synchronized Map<String, Object> fullVerification(String uid) {
        Map<String, Object> entry = fullVerifications.get(uid);
        return entry == null ? null : new LinkedHashMap<>(entry);
    }
}
