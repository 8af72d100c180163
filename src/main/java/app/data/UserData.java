package app.data;

import android.content.Context;
import android.text.TextUtils;

import app.storage.KeyValueStore;
import com.obvovik.base.model.User;
import common.util.ViewUtils;
import in.srain.cube.request.JsonData;

/**
 * The logged-in user: id, profile, access token and the user's own saved values. The id is kept in the app's
 * preferences under "key_user_id"; the token under "token_info" in the user store.
 */
public class UserData {

    public static final UserData instance = new UserData();

    public String uid = "";
    public User user = User.NOBODY;
    public final TokenInfo tokenInfo = new TokenInfo();
    public final KeyValueStore storage = new KeyValueStore("user-data");

    public static UserData getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(uid) && tokenInfo.accessToken != null;
    }

    public boolean isSelf(String uid) {
        return !TextUtils.isEmpty(uid) && uid.equals(this.uid);
    }

    /**
     * Takes a server reply that carries the user ("user") and, after a login, the token ("token"), and saves
     * both.
     */
    public void update(JsonData data) {
        if (data.has("user")) {
            user = User.fromJson(data.optJson("user"));
            uid = user.uid;
            ViewUtils.getPreferences().edit().putString("key_user_id", uid).apply();
            storage.put("user", user.toJson().toString());
        }
        if (data.has("token")) {
            JsonData token = data.optJson("token");
            tokenInfo.update(token);
            storage.put("token_info", token.toString());
        }
        if (data.has("status")) {
            blocked = "disable".equals(data.optString("status"));
        }
        storage.new PersistTask((byte) 0, null).run();
    }

    /** True when the last login answered that this account is locked (status "disable"). */
    public boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }

    /** Keeps a piece of the user's config, such as the red-dot counts, in the user store. */
    public void putJsonData(String key, JsonData data) {
        storage.put(key, data.toString());
        storage.new PersistTask((byte) 0, null).run();
    }

    /** The access token of the logged-in user and the cookie and hosts that go with it. */
    public static class TokenInfo {
        public String accessToken;
        public String cookieName;
        public String cookieValue;
        public JsonData cookieDomains = JsonData.newMap();
        public JsonData hostConfig = JsonData.newMap();
        public JsonData json = JsonData.newMap();

        /** Takes the token from its JSON form; an empty one clears it. */
        public void update(JsonData token) {
            json = token;
            accessToken = token.has("accessToken") ? token.optString("accessToken") : null;
            cookieName = token.optString("cookieName");
            cookieValue = token.optString("cookieValue");
            cookieDomains = token.optJson("cookieDomains");
            hostConfig = token.optJson("hostConfig");
        }
    }

    /** The user's data source, started by {@link #init}; set by AppInitializer before it. */
    public AppDataSource initializer;

    /** Whether {@link #init} has run: the saved profile is loaded and the data source started. */
    public boolean initialized;

    /** Loads the saved profile of the user (if any) and starts the data source, on the main thread. */
    public void init(Context context) {
        JsonData saved = storage.getJson("user");
        if (saved.has("uid")) {
            user = User.fromJson(saved);
        }
        if (initializer != null) {
            initializer.start(context);
        }
        initialized = true;
    }

    /** The background part of the start: writes the user store to disk. */
    public void initAsync(Context context) {
        storage.new PersistTask((byte) 0, null).run();
    }

    /** The signed-in user's blocking and per-user popups; they apply only while a user is signed in. */
    public static class BlockManager {
        public static boolean isEnabled() {
            return instance.isLoggedIn();
        }
    }

    /** Whether {@code uid} is one of the app's own accounts: the helper, {@code 99996}, as the chat views name it. */
    public boolean isSystemUser(String uid) {
        return "99996".equals(uid);
    }

    /** Uids of the signed-in user's friends, as far as they are known on this device. */
    public final java.util.Set<String> friendUids = new java.util.HashSet<>();

    /** Whether {@code uid} is one of the signed-in user's friends. */
    public boolean isFriend(String uid) {
        return uid != null && friendUids.contains(uid);
    }
}
