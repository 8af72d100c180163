// Part of the stand-in for the app's HTTP API server: the family endpoints.
package apiserver;

import app.config.ApiUrls;

/**
 * Families: the member list of a family, paged by "start"/"num".
 */
final class FamilyEndpoints {

    private FamilyEndpoints() {
    }

    static void register(ApiServer server) {
        FamilyStore families = server.families;
        server.route("*", ApiUrls.FAMILY_MEMBER_LIST, call -> {
            FamilyStore.Family family = families.family(call.param("familyId"));
            if (family == null) {
                return ApiServer.Reply.refuse(1, "家族不存在");
            }
            synchronized (families) {
                return ApiServer.Reply.ok(Paging.page(family.members, call, member -> families.memberJson(family, member)));
            }
        });
    }
}
