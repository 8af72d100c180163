// Part of the stand-in for the app's HTTP API server: what it knows of 1:1 calls.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The calls the app reported: connected calls by peer uid, hang-ups, smile checks, ratings and received gift bills. */
public final class CallLog {

    /** Connected calls still going on, by the peer's uid: the call's scenario and start time. */
    private final Map<String, Map<String, Object>> connected = new LinkedHashMap<>();
    public final List<Map<String, String>> hangups = new ArrayList<>();
    public final List<Map<String, String>> smiles = new ArrayList<>();
    public final List<Map<String, String>> evaluations = new ArrayList<>();
    public final List<String> receivedBills = new ArrayList<>();

    synchronized void connect(String peerUid, String scenario) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("scenario", scenario);
        call.put("startTime", System.currentTimeMillis());
        connected.put(peerUid, call);
    }

    /** Records the hang-up; the call with that peer is over. */
    synchronized void hangup(Map<String, String> params) {
        hangups.add(new LinkedHashMap<>(params));
        connected.remove(params.get("anotherUid"));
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
