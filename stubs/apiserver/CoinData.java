// Part of the stand-in for the app's HTTP API server: the data of coins and rewards (withdrawals, check-in, gifts for the boards, invite money).
package apiserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Coins and rewards kept by the server (CoinEndpoints): who accepted the withdrawal agreement and the way each
 * user withdrew with last, the point exchanges made, the days each user checked in, the coins users gave each
 * other (the boards rank them), and each user's invite money (earned per invited friend, less what was
 * withdrawn).
 */
public final class CoinData {

    /** Coins a daily check-in gives. */
    public static final long CHECK_IN_COINS = 10;
    /** Invite money (yuan) earned for each invited friend who set a profile. */
    public static final double INVITE_REWARD = 3.0;

    private final Map<String, Boolean> protocolAccepted = new HashMap<>();
    private final Map<String, String> lastWithdrawWay = new HashMap<>();
    /** Exchanges made: {"uid", "productId", "accountTypeName", "costPoint"}. */
    private final List<Map<String, Object>> exchanges = new ArrayList<>();
    private final Map<String, List<LocalDate>> checkIns = new HashMap<>();
    /** The day each user's check-in was last pushed. */
    private final Map<String, LocalDate> checkInPushed = new HashMap<>();
    /** Coins given: {"from", "to", "coins", "day"}. */
    private final List<Object[]> gifts = new ArrayList<>();
    /** Invite withdrawals: uid to the amounts applied for. */
    private final Map<String, List<Double>> inviteWithdrawals = new HashMap<>();
    /** The Alipay name and account each user withdrew invite money to last. */
    private final Map<String, String[]> inviteAccounts = new HashMap<>();

    /** Today in the server's time zone. */
    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    public synchronized void acceptProtocol(String uid) {
        protocolAccepted.put(uid, true);
    }

    public synchronized boolean protocolAccepted(String uid) {
        return protocolAccepted.getOrDefault(uid, false);
    }

    /** The way ("ali_pay", "wechat_pay", "bank_card") the user withdrew with last, or "". */
    public synchronized String lastWithdrawWay(String uid) {
        return lastWithdrawWay.getOrDefault(uid, "");
    }

    /** Records an exchange of points for a product, paid out the given way. */
    public synchronized void addExchange(String uid, String productId, String accountTypeName, int costPoint) {
        Map<String, Object> exchange = new LinkedHashMap<>();
        exchange.put("uid", uid);
        exchange.put("productId", productId);
        exchange.put("accountTypeName", accountTypeName);
        exchange.put("costPoint", costPoint);
        exchanges.add(exchange);
        lastWithdrawWay.put(uid, accountTypeName);
    }

    /** The user's exchanges, oldest first. */
    public synchronized List<Map<String, Object>> exchanges(String uid) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> exchange : exchanges) {
            if (uid.equals(exchange.get("uid"))) {
                own.add(new LinkedHashMap<>(exchange));
            }
        }
        return own;
    }

    /**
     * Checks the user in for today; answers the days checked in without a gap up to today, or 0 when the user
     * had checked in today already.
     */
    public synchronized int checkIn(String uid) {
        List<LocalDate> days = checkIns.computeIfAbsent(uid, k -> new ArrayList<>());
        LocalDate today = today();
        if (days.contains(today)) {
            return 0;
        }
        days.add(today);
        int run = 0;
        for (LocalDate day = today; days.contains(day); day = day.minusDays(1)) {
            run++;
        }
        return run;
    }

    /**
     * The user's first main page today while not checked in: the days checked in without a gap up to yesterday (the
     * check-in to push), else null.
     */
    public synchronized Integer checkInToPush(String uid) {
        List<LocalDate> days = checkIns.getOrDefault(uid, List.of());
        LocalDate today = today();
        if (days.contains(today) || today.equals(checkInPushed.put(uid, today))) {
            return null;
        }
        int run = 0;
        for (LocalDate day = today.minusDays(1); days.contains(day); day = day.minusDays(1)) {
            run++;
        }
        return run;
    }

    /** Records that [from] gave [to] coins (a gift) on [day]. */
    public synchronized void addGift(String from, String to, long coins, LocalDate day) {
        gifts.add(new Object[] {from, to, coins, day});
    }

    /**
     * Sums the coins given since [since] (null: all) by [key] of each gift: 0 the giver, 1 the receiver, 2 the
     * pair (male uid + "," + female uid, as [pairKey] makes it); largest first.
     */
    public synchronized List<Map.Entry<String, Long>> ranking(int key, LocalDate since, java.util.function.BiFunction<String, String, String> pairKey) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Object[] gift : gifts) {
            if (since != null && ((LocalDate) gift[3]).isBefore(since)) {
                continue;
            }
            String who = key == 0 ? (String) gift[0] : key == 1 ? (String) gift[1] : pairKey.apply((String) gift[0], (String) gift[1]);
            if (who != null) {
                sums.merge(who, (Long) gift[2], Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** The invite money the user applied to withdraw so far. */
    public synchronized double inviteWithdrawn(String uid) {
        double sum = 0;
        for (double amount : inviteWithdrawals.getOrDefault(uid, new ArrayList<>())) {
            sum += amount;
        }
        return sum;
    }

    /** Records an invite withdrawal of [amount] yuan to the Alipay account. */
    public synchronized void addInviteWithdrawal(String uid, double amount, String name, String account) {
        inviteWithdrawals.computeIfAbsent(uid, k -> new ArrayList<>()).add(amount);
        inviteAccounts.put(uid, new String[] {name, account});
    }

    /** The Alipay {name, account} the user withdrew invite money to last, or null. */
    public synchronized String[] inviteAccount(String uid) {
        return inviteAccounts.get(uid);
    }
}
