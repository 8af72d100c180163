// Part of the stand-in for the app's HTTP API server: the server's in-memory data.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, kept in memory for the life of the process. Each area's endpoints read and change
 * their part here.
 */
public final class Store {

    /** The 1:1 calls the app reported (CallEndpoints). */
    public final CallLog calls = new CallLog();

    /** The app's remote config: named URLs (urlList), documents by language (docList) and routes (routeList). */
    private final Map<String, String> urlList = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> docList = new LinkedHashMap<>();
    private final List<Map<String, String>> routeList = new ArrayList<>();
    /** API hosts the config hands out; empty means the server's own address. */
    private final List<String> apiHosts = new ArrayList<>();
    private int configVersion = 1;

    Store() {
        docList.put("zh", new ArrayList<>());
        docList.put("en", new ArrayList<>());
    }

    /** Sets a named URL of the config (e.g. privacyProtocol) and makes a new config version. */
    public synchronized void putConfigUrl(String key, String url) {
        urlList.put(key, url);
        configVersion++;
    }

    /** Adds a route of the config's routeList: an app link's "host/path" opens that activity class. */
    public synchronized void putRoute(String path, String activity) {
        routeList.add(Map.of("path", path, "activity", activity));
        configVersion++;
    }

    /** Replaces the API hosts the config hands out and makes a new config version. */
    public synchronized void setApiHosts(List<String> hosts) {
        apiHosts.clear();
        apiHosts.addAll(hosts);
        configVersion++;
    }

    /** The config as the app reads it, with this server as the API host unless others were set. */
    public synchronized Map<String, Object> remoteConfig(String ownBaseUrl) {
        Map<String, Object> genesis = new LinkedHashMap<>();
        genesis.put("api_hosts", apiHosts.isEmpty() ? List.of(ownBaseUrl) : new ArrayList<>(apiHosts));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("version", configVersion);
        config.put("genesis", genesis);
        config.put("urlList", new LinkedHashMap<>(urlList));
        config.put("docList", new LinkedHashMap<>(docList));
        config.put("routeList", new ArrayList<>(routeList));
        config.put("hash", "v" + configVersion);
        config.put("configs", new LinkedHashMap<>(configValues));
        return config;
    }

    /** The remote config values the app reads (RemoteConfigClient), sent as "configs" with a "hash" of the version. */
    private final Map<String, Object> configValues = new LinkedHashMap<>();
    /** Popups for signed-in users, each with the place ("from", e.g. app_start) where the app shows it. */
    private final List<Map<String, Object>> userPopups = new ArrayList<>();

    /** Sets a remote config value and makes a new config version. */
    public synchronized void putConfigValue(String key, Object value) {
        configValues.put(key, value);
        configVersion++;
    }

    /** Adds a popup (its "from" says where it is shown; the rest is what the app shows). */
    public synchronized void addUserPopup(Map<String, Object> popup) {
        userPopups.add(new LinkedHashMap<>(popup));
    }

    /** The user popup config for a place in the app: {"list": the popups whose "from" is that place}. */
    public synchronized Map<String, Object> userPopupConfig(String from) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> popup : userPopups) {
            if (String.valueOf(popup.get("from")).equals(from)) {
                list.add(new LinkedHashMap<>(popup));
            }
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("list", list);
        return config;
    }

    /** Per-user data of the single screens (settings, missions, coins, verification, withdraw accounts). */
    public final ScreensData screens = new ScreensData();
    /** The public chat rooms (ChatRoomEndpoints). */
    public final ChatRoomEndpoints.Rooms chatRooms = new ChatRoomEndpoints.Rooms();
    /** The fate tab's data (MainEndpoints). */
    public final FateData fate = new FateData();
    /** The mine tab's income, exchange products and visitors (MainEndpoints). */
    public final MineData mine = new MineData();
    /** Profiles, follows, blocks, reports and feedback (PeopleEndpoints). */
    public final PeopleStore people = new PeopleStore();
    /** The IM server's messages (ImEndpoints). */
    public final ImStore im = new ImStore();
    /** The 1:1 chat's stickers and tease clicks (ChatEndpoints). */
    public final ChatData chat = new ChatData();
    // ---- Accounts: users, SMS codes, tokens, lock state, sign-in services, invite codes (login and register) ----

    /** A user account. */
    public static final class Account {
        public final String uid;
        public String cellphone = "";
        public String openId = "";
        public String name = "";
        public String avatar = "";
        public String sex = "";
        public String birthday = "";
        public String address = "";
        public String inviteCode = "";
        public String invitedBy = "";
        public boolean hasProfile;
        public boolean locked;
        public String lockReason = "";
        public String unlockTimeDesc = "";

        Account(String uid) {
            this.uid = uid;
        }

        /** The user as the app's User.fromJson reads it. */
        public Map<String, Object> toJson() {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", uid);
            user.put("name", name);
            user.put("avatar", avatar);
            user.put("sex", sex);
            user.put("birthday", birthday);
            user.put("address", address);
            user.put("inviteCode", inviteCode);
            return user;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** WeChat auth codes the WeChat stand-in handed out: code -> {openId, name, avatar}; each works once. */
    private final Map<String, String[]> wechatCodes = new LinkedHashMap<>();
    /** One-key login tokens the carrier stand-in handed out: token -> cellphone; each works once. */
    private final Map<String, String> oneKeyTokens = new LinkedHashMap<>();
    private final java.util.Set<String> inviteCodes = new java.util.LinkedHashSet<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private int nextUid = 10001;

    /** Makes and keeps a 4-digit SMS code for the number (replacing an earlier one); returns it. */
    public synchronized String newSmsCode(String cellphone) {
        String code = String.format(java.util.Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(cellphone, code);
        return code;
    }

    /** The last code sent to the number and not yet used (what the SMS provider delivers), or null. */
    public synchronized String smsCode(String cellphone) {
        return smsCodes.get(cellphone);
    }

    /** True when the code is the last one sent to the number; a matching code is used up. */
    public synchronized boolean useSmsCode(String cellphone, String code) {
        if (code == null || !code.equals(smsCodes.get(cellphone))) {
            return false;
        }
        smsCodes.remove(cellphone);
        return true;
    }

    /** The account with this number, made on first login. */
    public synchronized Account accountByCellphone(String cellphone) {
        for (Account account : accounts.values()) {
            if (cellphone.equals(account.cellphone)) {
                return account;
            }
        }
        Account account = newAccount();
        account.cellphone = cellphone;
        return account;
    }

    /** The account bound to this WeChat openId, made on first login. */
    public synchronized Account accountByOpenId(String openId) {
        for (Account account : accounts.values()) {
            if (openId.equals(account.openId)) {
                return account;
            }
        }
        Account account = newAccount();
        account.openId = openId;
        return account;
    }

    /** The account with the number or the openId (whichever is not empty), or null. */
    public synchronized Account findAccount(String cellphone, String openId) {
        for (Account account : accounts.values()) {
            if ((cellphone != null && !cellphone.isEmpty() && cellphone.equals(account.cellphone))
                    || (openId != null && !openId.isEmpty() && openId.equals(account.openId))) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    /** The accounts that have set their profile, in sign-up order. */
    public synchronized List<Account> accountsWithProfile() {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.hasProfile) {
                list.add(account);
            }
        }
        return list;
    }

    private Account newAccount() {
        Account account = new Account(String.valueOf(nextUid++));
        account.inviteCode = account.uid; // the invite pages copy the user's id as the invite code
        inviteCodes.add(account.inviteCode);
        accounts.put(account.uid, account);
        return account;
    }

    /** Locks (or unlocks) the account; a locked account gets no token at login. */
    public synchronized void setLocked(String uid, boolean locked, String reason, String unlockTimeDesc) {
        Account account = accounts.get(uid);
        account.locked = locked;
        account.lockReason = reason == null ? "" : reason;
        account.unlockTimeDesc = unlockTimeDesc == null ? "" : unlockTimeDesc;
        if (locked) {
            tokens.values().removeIf(uid::equals);
        }
    }

    /** The host (and port) of this server's own web pages, set when the server starts. */
    volatile String webHost = "";

    /** Makes a new access token for the account; returns it in the form UserData.TokenInfo reads. */
    public synchronized Map<String, Object> newToken(String uid) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        tokens.put(hex.toString(), uid);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", hex.toString());
        token.put("cookieName", "aiyu_token");
        token.put("cookieValue", hex.toString());
        // The session cookie is for this server's host (it listens on the loopback address).
        token.put("cookieDomains", Map.of("127.0.0.1", "/"));
        // The host of the app's web pages (e.g. the income details), this server's own.
        token.put("lanling", webHost);
        return token;
    }

    /** The account an access token belongs to, or null. */
    public synchronized Account accountByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    /** The uids of the users holding an access token (signed in), each once. */
    public synchronized java.util.Set<String> signedIn() {
        return new java.util.LinkedHashSet<>(tokens.values());
    }

    /** Stands in for WeChat's OAuth server: hands out an auth code for a WeChat user. */
    public synchronized String newWechatCode(String openId, String name, String avatar) {
        String code = "wx" + Long.toHexString(random.nextLong());
        wechatCodes.put(code, new String[]{openId, name, avatar});
        return code;
    }

    /** The WeChat user {openId, name, avatar} of an auth code, or null; the code is used up. */
    public synchronized String[] useWechatCode(String code) {
        return code == null ? null : wechatCodes.remove(code);
    }

    /** Stands in for the carrier's one-key login server: hands out a token for the number of this phone. */
    public synchronized String newOneKeyToken(String cellphone) {
        String token = "ok" + Long.toHexString(random.nextLong());
        oneKeyTokens.put(token, cellphone);
        return token;
    }

    /** The number a one-key token stands for, or null; the token is used up. */
    public synchronized String useOneKeyToken(String token) {
        return token == null ? null : oneKeyTokens.remove(token);
    }

    /** True when the code is some account's invite code (or one added with addInviteCode). */
    public synchronized boolean isInviteCode(String code) {
        return code != null && inviteCodes.contains(code.trim().toUpperCase(java.util.Locale.ROOT));
    }

    public synchronized void addInviteCode(String code) {
        inviteCodes.add(code.toUpperCase(java.util.Locale.ROOT));
    }

    /** Picks one of the items at random. */
    public synchronized String pick(List<String> items) {
        return items.get(random.nextInt(items.size()));
    }

    // ---- Voice and video match: a waiting queue per kind, pairing, and the matched calls ----

    /** Users waiting to be matched, per kind ("voice", "video"), oldest first; each {uid, name, avatar, payMode}. */
    private final Map<String, List<Map<String, String>>> matchQueues = new LinkedHashMap<>();
    /** Matched calls by channel id. */
    private final Map<String, MatchSession> matchSessions = new LinkedHashMap<>();
    /** Each user's latest matched call (channel id). */
    private final Map<String, String> matchSessionOfUser = new LinkedHashMap<>();
    /** Users who have been matched at least once; the first match of a user is free. */
    private final java.util.Set<String> matchedUsers = new java.util.HashSet<>();
    /** Per kind: a closed entry's dialog message (absent: the entry is open). */
    private final Map<String, String> matchClosed = new LinkedHashMap<>();
    private int matchChannelCounter;

    /** One matched call: the caller (who waited longer), the callee, and whether and by whom it was ended. */
    static final class MatchSession {
        final String kind;
        final String channelId;
        final Map<String, String> caller;
        final Map<String, String> callee;
        String endedBy;

        MatchSession(String kind, String channelId, Map<String, String> caller, Map<String, String> callee) {
            this.kind = kind;
            this.channelId = channelId;
            this.caller = caller;
            this.callee = callee;
        }
    }

    /** Closes a kind's match entry with the message the app shows, or opens it again (message null). */
    public synchronized void setMatchClosed(String kind, String dialogMessage) {
        if (dialogMessage == null) {
            matchClosed.remove(kind);
        } else {
            matchClosed.put(kind, dialogMessage);
        }
    }

    /** The entry status for a user: {open, firstFree, dialogMessage}. */
    public synchronized Map<String, Object> matchEntry(String kind, String uid) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("open", !matchClosed.containsKey(kind));
        entry.put("firstFree", !matchedUsers.contains(uid));
        entry.put("dialogMessage", matchClosed.getOrDefault(kind, ""));
        return entry;
    }

    /**
     * Puts a user in the kind's queue, or pairs them at once with the user who has waited longest (not themselves).
     * A user already in a live call gets that call back. Answers the user's state as {@link #matchStatus} does.
     */
    public synchronized Map<String, Object> matchJoin(String kind, Map<String, String> user) {
        String uid = user.get("uid");
        if (liveSession(uid) != null) {
            return matchStatus(kind, uid);
        }
        for (List<Map<String, String>> queue : matchQueues.values()) {
            queue.removeIf(waiting -> uid.equals(waiting.get("uid")));
        }
        List<Map<String, String>> queue = matchQueues.computeIfAbsent(kind, k -> new ArrayList<>());
        if (queue.isEmpty()) {
            queue.add(new LinkedHashMap<>(user));
        } else {
            Map<String, String> caller = queue.remove(0);
            String channelId = kind + "_match_" + (++matchChannelCounter);
            MatchSession session = new MatchSession(kind, channelId, caller, new LinkedHashMap<>(user));
            matchSessions.put(channelId, session);
            matchSessionOfUser.put(caller.get("uid"), channelId);
            matchSessionOfUser.put(uid, channelId);
            matchedUsers.add(caller.get("uid"));
            matchedUsers.add(uid);
        }
        return matchStatus(kind, uid);
    }

    /** A user's match state: {status: matched (with isCaller and callParams), waiting, or none}. */
    public synchronized Map<String, Object> matchStatus(String kind, String uid) {
        Map<String, Object> status = new LinkedHashMap<>();
        MatchSession session = liveSession(uid);
        if (session != null) {
            boolean isCaller = uid.equals(session.caller.get("uid"));
            status.put("status", "matched");
            status.put("isCaller", isCaller);
            status.put("callParams", callParams(session, isCaller));
            return status;
        }
        List<Map<String, String>> queue = matchQueues.getOrDefault(kind, List.of());
        boolean waiting = queue.stream().anyMatch(entry -> uid.equals(entry.get("uid")));
        status.put("status", waiting ? "waiting" : "none");
        return status;
    }

    /** Takes a user out of the kind's queue; true when they were waiting. */
    public synchronized boolean matchCancel(String kind, String uid) {
        List<Map<String, String>> queue = matchQueues.get(kind);
        return queue != null && queue.removeIf(entry -> uid.equals(entry.get("uid")));
    }

    /** Ends a matched call on behalf of one of its users; null when there is no such call or user. */
    public synchronized Map<String, Object> matchHangup(String channelId, String uid) {
        MatchSession session = matchSessions.get(channelId);
        if (session == null || !(uid.equals(session.caller.get("uid")) || uid.equals(session.callee.get("uid")))) {
            return null;
        }
        if (session.endedBy == null) {
            session.endedBy = uid;
        }
        return matchSession(channelId);
    }

    /** A matched call's state: {state: connected or ended, endedBy}; null when there is no such call. */
    public synchronized Map<String, Object> matchSession(String channelId) {
        MatchSession session = matchSessions.get(channelId);
        if (session == null) {
            return null;
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", session.endedBy == null ? "connected" : "ended");
        state.put("endedBy", session.endedBy == null ? "" : session.endedBy);
        return state;
    }

    private MatchSession liveSession(String uid) {
        String channelId = matchSessionOfUser.get(uid);
        MatchSession session = channelId == null ? null : matchSessions.get(channelId);
        return session == null || session.endedBy != null ? null : session;
    }

    /** The call params the app reads (CallParams.fromJson), seen from one of the two users. */
    private static Map<String, Object> callParams(MatchSession session, boolean forCaller) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", session.kind + "Match");
        params.put("channelId", session.channelId);
        params.put("fuid", (forCaller ? session.callee : session.caller).get("uid"));
        params.put("fromUser", matchUser(session.caller));
        params.put("toUser", matchUser(session.callee));
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("scenario", "match");
        payload.put("payMode", (forCaller ? session.caller : session.callee).getOrDefault("payMode", ""));
        params.put("payload", payload);
        return params;
    }

    private static Map<String, Object> matchUser(Map<String, String> user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", user.get("uid"));
        json.put("name", user.getOrDefault("name", ""));
        json.put("avatar", user.getOrDefault("avatar", ""));
        return json;
    }

    /** Whether each caller's app was last reported in the foreground (the main page's heartbeat). */
    private final Map<String, Boolean> appStates = new LinkedHashMap<>();
    /** Popups the main page opens: each has a "from" (app_start, app_reopen) and the "url" the app opens. */
    private final List<Map<String, Object>> appPopups = new ArrayList<>();
    /** Each user's home page: the user and what their page shows. */
    private final Map<String, Map<String, Object>> homePages = new LinkedHashMap<>();
    /** Each user's conversations, newest first. */
    private final Map<String, List<Map<String, Object>>> conversations = new LinkedHashMap<>();

    public synchronized void setAppState(String caller, boolean foreground) {
        appStates.put(caller, foreground);
    }

    /** The caller's last reported state, or null if none came. */
    public synchronized Boolean appState(String caller) {
        return appStates.get(caller);
    }

    public synchronized void addAppPopup(String from, String url) {
        Map<String, Object> popup = new LinkedHashMap<>();
        popup.put("from", from);
        popup.put("url", url);
        appPopups.add(popup);
    }

    /** {"list": the popups for that place}. */
    public synchronized Map<String, Object> appPopups(String from) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> popup : appPopups) {
            if (String.valueOf(popup.get("from")).equals(from)) {
                list.add(new LinkedHashMap<>(popup));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return reply;
    }

    /** Sets what a user's home page shows (merged over the defaults). */
    public synchronized void putHomePage(String uid, Map<String, Object> page) {
        homePages.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putAll(page);
    }

    /** A user's home page: {"user": {"uid": ...}, "feedCount": n, "feedImages": [...], "familyInfo": ...}. */
    public synchronized Map<String, Object> userHomePage(String uid) {
        Map<String, Object> page = new LinkedHashMap<>();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        page.put("user", user);
        page.put("feedCount", 0);
        page.put("feedImages", new ArrayList<>());
        page.put("familyInfo", null);
        Map<String, Object> stored = homePages.get(uid);
        if (stored != null) {
            page.putAll(stored);
        }
        return page;
    }

    /** Adds a conversation at the top of the caller's list. */
    public synchronized void addConversation(String caller, Map<String, Object> conversation) {
        conversations.computeIfAbsent(caller, k -> new ArrayList<>()).add(0, new LinkedHashMap<>(conversation));
    }

    /** {"list": the caller's conversations}. */
    public synchronized Map<String, Object> conversationList(String caller) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> conversation : conversations.getOrDefault(caller, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(conversation));
        }
        list.addAll(chatRooms.conversationRows());
        list.addAll(0, im.conversations(caller, this));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return reply;
    }

    /** The message tab's entry buttons by name (e.g. chatroomEntry): {icon, name}. */
    private final Map<String, Map<String, Object>> entries = new LinkedHashMap<>();

    /** Sets an entry button of the message tab (key e.g. "chatroomEntry"). */
    public synchronized void putEntry(String key, String icon, String name) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("icon", icon);
        entry.put("name", name);
        entries.put(key, entry);
    }

    /** The entry buttons: {key: {icon, name}}. */
    public synchronized Map<String, Object> entrySettings() {
        Map<String, Object> reply = new LinkedHashMap<>();
        entries.forEach((key, entry) -> reply.put(key, new LinkedHashMap<>(entry)));
        return reply;
    }

    /** Each user's mine page counters and texts. */
    private final Map<String, Map<String, Object>> minePages = new LinkedHashMap<>();

    /** Sets values of a user's mine page (e.g. fansCount, soliloquy), merged over the defaults. */
    public synchronized void putMine(String caller, Map<String, Object> values) {
        minePages.computeIfAbsent(caller, k -> new LinkedHashMap<>()).putAll(values);
    }

    /** A user's mine page: counters (with the new ones since last seen), self-description and VIP. */
    public synchronized Map<String, Object> userMine(String caller) {
        Map<String, Object> mine = new LinkedHashMap<>();
        for (String key : new String[] {"friendCount", "friendAddCount", "subscribeCount", "subscribeAddCount",
                "fansCount", "fansAddCount", "visitorCount", "visitorAddCount"}) {
            mine.put(key, 0);
        }
        mine.put("soliloquy", "");
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("type", 0);
        mine.put("vipInfo", vip);
        mine.putAll(people.counters(caller));
        mine.put("visitorCount", this.mine.visitors(caller).size());
        mine.put("visitorAddCount", this.mine.newVisits(caller));
        Map<String, Object> stored = minePages.get(caller);
        if (stored != null) {
            mine.putAll(stored);
        }
        return mine;
    }
}
