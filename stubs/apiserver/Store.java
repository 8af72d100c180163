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

    private Account newAccount() {
        Account account = new Account(String.valueOf(nextUid++));
        account.inviteCode = Integer.toString(Integer.parseInt(account.uid) * 7 + 100000, 36).toUpperCase(java.util.Locale.ROOT);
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
        return token;
    }

    /** The account an access token belongs to, or null. */
    public synchronized Account accountByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : accounts.get(uid);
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
}
