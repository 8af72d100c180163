// Part of the stand-in for the app's HTTP API server: profiles and people (profile, album, voice, follows, blocks).
package apiserver;

import app.config.ApiUrls;
import app.config.HttpConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profiles and people over {@link PeopleStore} and the accounts: a user's profile, the own profile's edits (the
 * profile submit of a user who has a profile changes only the fields sent), the profession list, the album, the
 * voice introduction and its template text, follow and block, the privacy switches, the friends / follows / fans
 * lists, reports and feedback. The caller is the access token's account.
 */
final class PeopleEndpoints {

    /** The profile details the own profile's pickers and editors send. */
    private static final java.util.Set<String> DETAILS = java.util.Set.of("soliloquy", "profession", "height", "weight",
            "size", "glamor_place", "annual_income", "education_degree", "emotion_status", "inhabit_status",
            "premarital_living", "accept_dates", "house", "car", "drink", "cook_level", "goddessCover");

    private PeopleEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        PeopleStore people = store.people;
        server.route("*", ApiUrls.USER_PROFILE, call -> {
            Store.Account account = store.account(uidOrCaller(server, call));
            return account == null ? ApiServer.Reply.refuse(404, "没有这个用户")
                    : ApiServer.Reply.ok(Map.of("profile", people.profile(account)));
        });
        server.route("*", ApiUrls.professionlist, call -> ApiServer.Reply.ok(people.professionList()));
        server.route("*", ApiUrls.USER_SET_PHOTOS, call -> {
            Store.Account me = caller(server, call);
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            List<String> album = new ArrayList<>();
            Matcher url = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(String.valueOf(call.param("photos")));
            while (url.find()) {
                album.add(url.group(1).replace("\\/", "/"));
            }
            if (album.size() > 10) {
                return ApiServer.Reply.refuse(400, "最多上传10张照片");
            }
            people.setPhotos(me.uid, album);
            return ApiServer.Reply.ok(Map.of("photos", people.photos(me.uid)));
        });
        server.route("*", ApiUrls.USER_VOICE, call -> ApiServer.Reply.ok(people.voice(uidOrCaller(server, call))));
        server.route("*", ApiUrls.USER_VOICE_TEMPLATE_TEXT, call -> ApiServer.Reply.ok(Map.of("text", people.voiceTemplate())));
        server.route("*", ApiUrls.USER_SET_VOICE, call -> {
            Store.Account me = caller(server, call);
            String url = call.param("voiceUrl");
            int duration = parseInt(call.param("duration"));
            if (me == null || url == null || url.isEmpty() || duration <= 0) {
                return ApiServer.Reply.refuse(400, "语音上传失败");
            }
            people.setVoice(me.uid, url, duration);
            return ApiServer.Reply.ok(people.voice(me.uid));
        });
        server.route("*", ApiUrls.SUBSCRIBE_USER, call -> {
            Store.Account me = caller(server, call);
            Store.Account other = store.account(call.param("uid"));
            if (me == null || other == null || me == other) {
                return ApiServer.Reply.refuse(400, "无法关注该用户");
            }
            boolean subscribe = !"false".equals(call.param("subscribe"));
            if (subscribe && (people.blocks(other.uid, me.uid) || people.blocks(me.uid, other.uid))) {
                return ApiServer.Reply.refuse(403, "你们之间存在拉黑关系，无法关注");
            }
            people.follow(me.uid, other.uid, subscribe);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("subscribe", people.follows(me.uid, other.uid));
            data.put("friend", people.follows(me.uid, other.uid) && people.follows(other.uid, me.uid));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.BLOCK_USER, call -> {
            Store.Account me = caller(server, call);
            Store.Account other = store.account(call.param("uid"));
            if (me == null || other == null || me == other) {
                return ApiServer.Reply.refuse(400, "无法拉黑该用户");
            }
            people.block(me.uid, other.uid, !"false".equals(call.param("black")));
            return ApiServer.Reply.ok(Map.of("black", people.blocks(me.uid, other.uid)));
        });
        server.route("*", ApiUrls.PRIVACY_SETTING, call -> {
            Store.Account me = caller(server, call);
            if (me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            for (String key : new String[] {"hideGuardSwitch", "hideGenerosityCharmSwitch"}) {
                String value = call.param(key);
                if ("true".equals(value) || "false".equals(value)) {
                    people.setPrivacy(me.uid, key, Boolean.parseBoolean(value));
                }
            }
            return ApiServer.Reply.ok(people.privacy(me.uid));
        });
        server.route("*", HttpConfig.LANLING_FRIEND_LIST, call -> userList(server, call, people::friends));
        server.route("*", HttpConfig.LANLING_SUBSCRIBE_LIST, call -> userList(server, call, people::following));
        server.route("*", HttpConfig.LANLING_FANS_LIST, call -> userList(server, call, people::fans));
        server.route("*", ApiUrls.REPORT, call -> {
            Store.Account me = caller(server, call);
            String objectId = call.param("objectId");
            if (me == null || objectId == null || objectId.isEmpty()) {
                return ApiServer.Reply.refuse(400, "举报对象不存在");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("reporter", me.uid);
            for (String key : new String[] {"objectId", "objectType", "reason", "text", "images", "from"}) {
                report.put(key, call.param(key) == null ? "" : call.param(key));
            }
            synchronized (people) {
                people.reports.add(report);
            }
            return ApiServer.Reply.ok(null);
        });
        server.route("*", ApiUrls.FEEDBACK_URL, call -> {
            Store.Account me = caller(server, call);
            String text = call.param("text");
            String images = call.param("images");
            if (me == null || (text == null || text.isEmpty()) && (images == null || images.isEmpty())) {
                return ApiServer.Reply.refuse(400, "反馈内容不可为空");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("uid", me.uid);
            entry.put("fid", call.param("fid") == null ? "" : call.param("fid"));
            entry.put("text", text == null ? "" : text);
            entry.put("images", images == null ? "" : images);
            synchronized (people) {
                people.feedback.add(entry);
            }
            return ApiServer.Reply.ok(null);
        });
    }

    /**
     * The profile submit of a user who already has a profile: each field sent is changed (name, avatar and
     * birthday on the account, a profession from the list, the other details as given); answers the whole profile.
     */
    static ApiServer.Reply setProfile(Store store, Store.Account account, ApiServer.Call call) {
        String name = call.param("name");
        if (name != null && (name.trim().isEmpty() || name.trim().length() > 10)) {
            return ApiServer.Reply.refuse(1101, "昵称需为1到10个字");
        }
        String profession = call.param("profession");
        if (profession != null && !store.people.isProfession(profession)) {
            return ApiServer.Reply.refuse(400, "没有这个职业");
        }
        synchronized (store) {
            for (Map.Entry<String, String> field : call.params.entrySet()) {
                switch (field.getKey()) {
                    case "name":
                        account.name = field.getValue().trim();
                        break;
                    case "avatar":
                        account.avatar = field.getValue();
                        break;
                    case "birthday":
                        account.birthday = field.getValue();
                        break;
                    default:
                        if (DETAILS.contains(field.getKey())) {
                            store.people.putDetail(account.uid, field.getKey(), field.getValue());
                        }
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", account.toJson());
        data.put("profile", store.people.profile(account));
        data.put("hasSetProfile", true);
        return ApiServer.Reply.ok(data);
    }

    /** A page of the caller's users from [uids] (friends, follows or fans). */
    private static ApiServer.Reply userList(ApiServer server, ApiServer.Call call,
                                            java.util.function.Function<String, List<String>> uids) {
        Store.Account me = caller(server, call);
        if (me == null) {
            return ApiServer.Reply.refuse(401, "请先登录");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (String uid : uids.apply(me.uid)) {
            Store.Account account = server.store.account(uid);
            if (account != null) {
                users.add(Map.of("user", server.store.people.user(account)));
            }
        }
        return ApiServer.Reply.ok(Paging.page(users, call, user -> user));
    }

    private static Store.Account caller(ApiServer server, ApiServer.Call call) {
        return server.store.account(MainEndpoints.callerKey(server, call));
    }

    /** The "uid" asked for, else the caller. */
    private static String uidOrCaller(ApiServer server, ApiServer.Call call) {
        String uid = call.param("uid");
        return uid == null || uid.isEmpty() ? MainEndpoints.callerKey(server, call) : uid;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
