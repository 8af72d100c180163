// Part of the stand-in for the app's HTTP API server: the family chat's top-1 spot of the family's board.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The top-1 spot of a family chat: the woman member who brought the most prestige this week, and the family's owner. */
final class FamilyBoardEndpoints {

    private FamilyBoardEndpoints() {
    }

    static void register(ApiServer server) {
        FamilyStore families = server.families;
        server.route("*", ApiUrls.FAMILY_BOARD_TOP1, call -> {
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("id"));
                if (family == null) {
                    return ApiServer.Reply.refuse(1, "家族不存在");
                }
                long now = System.currentTimeMillis();
                List<FamilyStore.Member> girls = families.ranking(family, "week", "WOMAN", now);
                Map<String, Object> data = new LinkedHashMap<>();
                if (!girls.isEmpty()) {
                    data.put("user", FamilyStore.userJson(girls.get(0)));
                    data.put("desc", Long.toString(family.prestige(girls.get(0).uid, FamilyStore.since("week", now))));
                }
                for (FamilyStore.Member member : family.members) {
                    if ("owner".equals(member.role)) {
                        data.put("owner", FamilyStore.userJson(member));
                    }
                }
                data.put("showOpenLuckBanner", false);
                return ApiServer.Reply.ok(data);
            }
        });
    }
}
