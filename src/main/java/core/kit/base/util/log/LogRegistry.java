package core.kit.base.util.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log clients by topic; a client registers itself once it is set up.
 */
public class LogRegistry {

    public static final Map<String, LogClient> clients = new ConcurrentHashMap<>();

    public static void register(String topic, LogClient client) {
        clients.put(topic, client);
    }
}
