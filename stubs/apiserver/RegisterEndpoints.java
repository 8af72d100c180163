// Part of the stand-in for the app's HTTP API server: registration (random avatar and name, invite codes, address, profile).
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile setup after a first login: a random avatar and name by sex, the invite-code check, the address of a
 * location (the nearest of the places the server knows), and the profile itself (for the account of the access
 * token, sent as the {@code accessToken} header or parameter).
 */
final class RegisterEndpoints {

    private static final List<String> MAN_NAMES = List.of("青山", "远航", "明哲", "子墨", "云帆", "星河");
    private static final List<String> WOMAN_NAMES = List.of("若溪", "晓月", "清欢", "语桐", "听雨", "夏蝉");
    private static final String[][] PLACES = {
            {"北京市", "北京市", "116.407", "39.904"},
            {"上海市", "上海市", "121.474", "31.230"},
            {"广东省", "广州市", "113.264", "23.129"},
            {"广东省", "深圳市", "114.058", "22.543"},
            {"浙江省", "杭州市", "120.155", "30.274"},
            {"四川省", "成都市", "104.066", "30.573"},
            {"湖北省", "武汉市", "114.305", "30.593"},
            {"陕西省", "西安市", "108.940", "34.341"},
    };

    private RegisterEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("*", ApiUrls.RANDOM_AVATAR_URL, call -> {
            String sex = sex(call.param("sex"));
            int n = Integer.parseInt(store.pick(List.of("1", "2", "3", "4", "5", "6")));
            return ApiServer.Reply.ok(Map.of("avatar", server.baseUrl() + "/static/avatar/" + sex.toLowerCase() + "/" + n + ".png"));
        });
        server.route("*", "/static/", call -> {
            // The avatars handed out above: plain placeholder images kept beside this class.
            try (java.io.InputStream image = RegisterEndpoints.class.getResourceAsStream(call.path.substring(1))) {
                return image == null ? ApiServer.Reply.error(404, 404, "no such file: " + call.path)
                        : ApiServer.Reply.raw(200, "image/png", image.readAllBytes());
            }
        });
        server.route("*", ApiUrls.RANDOM_NAME_URL, call ->
                ApiServer.Reply.ok(Map.of("name", store.pick("WOMAN".equals(sex(call.param("sex"))) ? WOMAN_NAMES : MAN_NAMES))));
        server.route("*", ApiUrls.CHECK_INVITE_CODE_URL, call ->
                ApiServer.Reply.ok(Map.of("valid", store.isInviteCode(call.param("inviteCode")))));
        server.route("*", ApiUrls.ADDRESS, call -> {
            double lon = Double.parseDouble(call.param("lon"));
            double lat = Double.parseDouble(call.param("lat"));
            String[] nearest = PLACES[0];
            double best = Double.MAX_VALUE;
            for (String[] place : PLACES) {
                double dLon = lon - Double.parseDouble(place[2]);
                double dLat = lat - Double.parseDouble(place[3]);
                if (dLon * dLon + dLat * dLat < best) {
                    best = dLon * dLon + dLat * dLat;
                    nearest = place;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("province", nearest[0]);
            data.put("city", nearest[1]);
            data.put("address", nearest[0].equals(nearest[1]) ? nearest[1] : nearest[0] + nearest[1]);
            data.put("lon", lon);
            data.put("lat", lat);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.SET_PROFILE_URL, call -> {
            String token = call.header("accessToken") != null ? call.header("accessToken") : call.param("accessToken");
            Store.Account account = store.accountByToken(token);
            if (account == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            if (account.hasProfile && call.param("sex") == null) {
                return PeopleEndpoints.setProfile(store, account, call);
            }
            String name = call.param("name");
            String sex = call.param("sex");
            if (name == null || name.trim().isEmpty() || !("MAN".equals(sex) || "WOMAN".equals(sex))) {
                return ApiServer.Reply.refuse(1101, "请填写昵称和性别");
            }
            String inviteCode = call.param("inviteCode");
            if (inviteCode != null && !inviteCode.isEmpty()) {
                if (!store.isInviteCode(inviteCode) || inviteCode.equalsIgnoreCase(account.inviteCode)) {
                    return ApiServer.Reply.refuse(1102, "邀请码无效");
                }
                account.invitedBy = inviteCode.toUpperCase();
            }
            synchronized (store) {
                account.name = name.trim();
                account.sex = sex;
                account.avatar = valueOr(call.param("avatar"), account.avatar);
                account.birthday = valueOr(call.param("birthday"), account.birthday);
                account.address = valueOr(call.param("address"), account.address);
                account.hasProfile = true;
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("user", account.toJson());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", account.toJson());
            data.put("profile", profile);
            data.put("hasSetProfile", true);
            return ApiServer.Reply.ok(data);
        });
    }

    private static String sex(String sex) {
        return "WOMAN".equals(sex) ? "WOMAN" : "MAN";
    }

    private static String valueOr(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
