package app.config;

/** Endpoints of the friend lists, as paths relative to the API host (like {@link ApiUrls}). */
public class HttpConfig {

    /** The signed-in user's friends, paged ("start", "num", "lastObjectId"): {"data": {"list", "hasNext"}}. */
    public static final String LANLING_FRIEND_LIST = "/friend/list";
    /** The signed-in user's fans, paged like the friend list. */
    public static final String LANLING_FANS_LIST = "/friend/fans/list";
    /** The users the signed-in user subscribes to, paged like the friend list. */
    public static final String LANLING_SUBSCRIBE_LIST = "/friend/subscribe/list";
}
