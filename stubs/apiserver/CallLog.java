// Part of the stand-in for the app's HTTP API server: what it knows of 1:1 calls.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls the app reported: connected calls by peer uid, hang-ups, smile checks, ratings and received gift bills.
 * The caller pays each started minute of a connected call from its coin balance; ended calls count towards the
 * continuous-call challenge.
 */
public final class CallLog {

    /** Coins a started minute of a video call (voice call) costs its caller. */
    public static final long VIDEO_MINUTE_COINS = 50;
    public static final long VOICE_MINUTE_COINS = 20;
    /** The continuous-call challenge's tiers: minutes of video calls in a day. */
    static final int[] CHALLENGE_MINUTES = {30, 60, 120};

    /** Connected calls still going on, by the peer's uid: caller, kind, scenario, start time, minutes paid. */
    private final Map<String, Map<String, Object>> connected = new LinkedHashMap<>();
    /** Ended calls: caller, peer, kind, start time and seconds. */
    public final List<Map<String, Object>> ended = new ArrayList<>();
    public final List<Map<String, String>> hangups = new ArrayList<>();
    public final List<Map<String, String>> smiles = new ArrayList<>();
    public final List<Map<String, String>> evaluations = new ArrayList<>();
    public final List<String> receivedBills = new ArrayList<>();

    /** The caller's call with the peer connected ("video" or "voice"); the first minute is charged. */
    synchronized void connect(String callerUid, String peerUid, String scenario, String kind, ScreensData coins) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("caller", callerUid);
        call.put("peer", peerUid);
        call.put("kind", kind);
        call.put("scenario", scenario);
        call.put("startTime", System.currentTimeMillis());
        call.put("paidMinutes", 0);
        connected.put(peerUid, call);
        charge(call, coins);
    }

    /** Charges the next minute of the caller's call with the peer; false when there is no such call or no coins. */
    synchronized boolean chargeMinute(String callerUid, String peerUid, ScreensData coins) {
        Map<String, Object> call = connected.get(peerUid);
        return call != null && call.get("caller").equals(callerUid) && charge(call, coins);
    }

    private static boolean charge(Map<String, Object> call, ScreensData coins) {
        long price = "voice".equals(call.get("kind")) ? VOICE_MINUTE_COINS : VIDEO_MINUTE_COINS;
        if (!coins.spendCoins((String) call.get("caller"), price)) {
            call.put("unpaid", true);
            return false;
        }
        call.put("paidMinutes", (Integer) call.get("paidMinutes") + 1);
        return true;
    }

    /** Records the hang-up by {@code uid}; the call between it and "anotherUid" is over: returned, or null. */
    synchronized Map<String, Object> hangup(Map<String, String> params, String uid) {
        hangups.add(new LinkedHashMap<>(params));
        String another = params.get("anotherUid");
        Map<String, Object> call = connected.get(another);
        if (call == null && uid != null && connected.containsKey(uid)
                && another != null && another.equals(connected.get(uid).get("caller"))) {
            call = connected.get(uid);
        }
        if (call != null) {
            connected.remove((String) call.get("peer"));
            long startTime = (Long) call.get("startTime");
            call.put("seconds", (System.currentTimeMillis() - startTime) / 1000);
            ended.add(call);
        }
        return call;
    }

    /** The RTM channel of each pair's latest call, by "uid|uid" (the smaller uid first). */
    private final Map<String, String> channels = new LinkedHashMap<>();

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** The call params handed out for a call between the two users name its channel. */
    synchronized void channel(String uid, String otherUid, String channelId) {
        channels.put(pair(uid, otherUid), channelId);
    }

    /** The channel of the call connected with the peer, or null. */
    synchronized String channelOf(String peerUid) {
        Map<String, Object> call = connected.get(peerUid);
        return call == null ? null : channels.get(pair((String) call.get("caller"), peerUid));
    }

    /**
     * What the server tells the call's channel after a paid minute: the coins the call has brought so far
     * (earningTip) and, when the caller's balance can't pay the next minute, the minute left (coinNotEnough).
     */
    synchronized List<Map<String, Object>> minuteNotices(String peerUid, ScreensData coins) {
        List<Map<String, Object>> notices = new ArrayList<>();
        Map<String, Object> call = connected.get(peerUid);
        if (call == null) {
            return notices;
        }
        long price = "voice".equals(call.get("kind")) ? VOICE_MINUTE_COINS : VIDEO_MINUTE_COINS;
        Map<String, Object> earning = new LinkedHashMap<>();
        earning.put("subtype", "earningTip");
        earning.put("earningDesc", "本次通话已收入" + (Integer) call.get("paidMinutes") * price + "金币");
        notices.add(earning);
        if (coins.coinBalance((String) call.get("caller")) < price) {
            Map<String, Object> countDown = new LinkedHashMap<>();
            countDown.put("startTime", System.currentTimeMillis());
            countDown.put("duration", 60);
            Map<String, Object> shortOfCoins = new LinkedHashMap<>();
            shortOfCoins.put("subtype", "coinNotEnough");
            shortOfCoins.put("countDown", countDown);
            notices.add(shortOfCoins);
        }
        return notices;
    }

    /** The paid minutes of the call connected with the peer (0 when none). */
    public synchronized int paidMinutes(String peerUid) {
        Map<String, Object> call = connected.get(peerUid);
        return call == null ? 0 : (Integer) call.get("paidMinutes");
    }

    /** The user's continuous-call challenge: each tier with whether today's video call minutes reach it. */
    synchronized Map<String, Object> continuousState(String uid) {
        java.time.LocalDate today = java.time.LocalDate.now();
        long seconds = 0;
        for (Map<String, Object> call : ended) {
            java.time.LocalDate day = java.time.Instant.ofEpochMilli((Long) call.get("startTime"))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            if ("video".equals(call.get("kind")) && day.equals(today)
                    && (uid.equals(call.get("caller")) || uid.equals(call.get("peer")))) {
                seconds += (Long) call.get("seconds");
            }
        }
        long minutes = seconds / 60;
        List<Map<String, Object>> gears = new ArrayList<>();
        for (int gear : CHALLENGE_MINUTES) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("gearName", "今日视频通话满 " + gear + " 分钟");
            info.put("gearStatus", minutes >= gear);
            gears.add(info);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("gearInfos", gears);
        state.put("duration", minutes);
        return state;
    }

    /** Whether the user's challenge is open today: a tier that today's video call minutes don't reach yet. */
    @SuppressWarnings("unchecked")
    synchronized boolean challengeOpen(String uid) {
        for (Map<String, Object> gear : (List<Map<String, Object>>) continuousState(uid).get("gearInfos")) {
            if (!(Boolean) gear.get("gearStatus")) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isConnected(String peerUid) {
        return connected.containsKey(peerUid);
    }

    synchronized void smile(Map<String, String> params) {
        smiles.add(new LinkedHashMap<>(params));
    }

    synchronized void evaluate(Map<String, String> params) {
        evaluations.add(new LinkedHashMap<>(params));
    }

    synchronized void receiveBill(String billId) {
        receivedBills.add(billId);
    }
}
