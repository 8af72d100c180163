// Part of the stand-in for the app's HTTP API server: the family endpoints.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Families (over {@link FamilyStore}); the caller is the account of the access token. Lists: discovery, the
 * caller's family, members, join requests, muted members, prestige and boards. Actions: create, join (a guest enters
 * at once, a member's request waits for a manager), check in, leave, dismiss, edit, settings, appoint, kick out,
 * mute. What the caller may not do is refused with a message and {"result": false}.
 */
final class FamilyEndpoints {

    private FamilyEndpoints() {
    }

    /** A refusal that still carries {"result": false} for the app's handlers that read the data of any reply. */
    private static ApiServer.Reply no(String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", false);
        return ApiServer.Reply.refuse(1, message, data);
    }

    private static Map<String, Object> result(boolean result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return data;
    }

    /** The family's chat info, as the app keeps it for the family's chat: the chat, the family and the caller's role. */
    private static Map<String, Object> chatInfo(FamilyStore.Family family, String role) {
        Map<String, Object> chatInfo = new LinkedHashMap<>();
        chatInfo.put("chatId", family.chatId);
        chatInfo.put("type", "FAMILY");
        chatInfo.put("familyId", family.id);
        chatInfo.put("name", family.name);
        chatInfo.put("avatar", family.icon);
        chatInfo.put("role", role);
        chatInfo.put("remindJoinFamilyForFreeChat", "guest".equals(role));
        return chatInfo;
    }

    /** The caller as a member row (name, avatar and sex from the account). */
    private static FamilyStore.Member me(ApiServer server, ApiServer.Call call, String role) {
        String uid = MainEndpoints.callerKey(server, call);
        FamilyStore.Member member = new FamilyStore.Member(uid, role);
        Store.Account account = server.store.account(uid);
        if (account != null) {
            member.name = account.name;
            member.avatar = account.avatar;
            member.sex = account.sex;
        }
        return member;
    }

    static void register(ApiServer server) {
        FamilyStore families = server.families;
        server.route("*", ApiUrls.FAMILY_MEMBER_LIST, call -> {
            FamilyStore.Family family = families.family(call.param("familyId"));
            if (family == null) {
                return ApiServer.Reply.refuse(1, "家族不存在");
            }
            synchronized (families) {
                return ApiServer.Reply.ok(Paging.page(family.realMembers(), call, member -> families.memberJson(family, member)));
            }
        });
        server.route("*", ApiUrls.FAMILY_MAIN, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family mine = families.familyOf(uid);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("myFamily", mine == null ? new LinkedHashMap<>() : families.familyJson(mine));
                Map<String, Object> types = new LinkedHashMap<>();
                types.put("title", mine == null ? "还没有加入家族" : "我的家族");
                data.put("listTypes", types);
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.FAMILY_LIST, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            String type = call.param("type") == null ? "all" : call.param("type");
            synchronized (families) {
                return ApiServer.Reply.ok(Paging.page(families.ranked(type, System.currentTimeMillis()), call, family -> {
                    Map<String, Object> row = families.familyJson(family);
                    String role = family.roleOf(uid);
                    row.put("status", "none".equals(role) || "guest".equals(role) || "apply".equals(role) ? "" : "join");
                    row.put("roomType", "");
                    List<Object> tags = new ArrayList<>();
                    Map<String, Object> members = new LinkedHashMap<>();
                    members.put("tag", "member");
                    members.put("value", family.realMembers().size() + "人");
                    tags.add(members);
                    row.put("tags", tags);
                    return row;
                }));
            }
        });
        server.route("*", ApiUrls.FAMILY_RECOMMEND, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (families) {
                if (families.familyOf(uid) == null) {
                    for (FamilyStore.Family family : families.ranked("week", System.currentTimeMillis())) {
                        FamilyStore.Member owner = family.members.get(0);
                        data.put("chatId", family.chatId);
                        data.put("familyId", family.id);
                        data.put("familyName", family.name);
                        data.put("name", owner.name);
                        data.put("avatar", owner.avatar);
                        data.put("title", "家族邀请");
                        data.put("desc", owner.name + " 邀请你加入家族");
                        break;
                    }
                }
            }
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.FAMILY_CREATE_CHECK, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            boolean verified = server.store.screens.fullVerification(uid) != null;
            boolean inFamily = families.familyOf(uid) != null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fullVerified", verified);
            data.put("permitted", verified && !inFamily);
            data.put("tip", inFamily ? "你已经加入了家族" : "");
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.FAMILY_CREATE, call -> {
            FamilyStore.Member me = me(server, call, "owner");
            String name = call.param("name") == null ? "" : call.param("name").trim();
            if (name.isEmpty()) {
                return no("请填写家族名称");
            }
            synchronized (families) {
                if (families.familyOf(me.uid) != null) {
                    return no("你已经加入了家族");
                }
                FamilyStore.Family family = families.create(name, me.uid, me.name);
                family.members.set(0, me);
                family.icon = call.param("icon") == null ? "" : call.param("icon");
                family.announcement = call.param("announcement") == null ? "" : call.param("announcement");
                Map<String, Object> data = result(true);
                data.put("chatId", family.chatId);
                data.put("family", families.familyJson(family));
                data.put("room", new LinkedHashMap<>());
                data.put("chatInfo", chatInfo(family, "owner"));
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.FAMILY_PROFILE, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("id"));
                if (family == null) {
                    family = families.familyByChat(call.param("chatId"));
                }
                if (family == null) {
                    return ApiServer.Reply.refuse(1, "家族不存在");
                }
                long now = System.currentTimeMillis();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("family", families.familyJson(family));
                String role = family.roleOf(uid);
                data.put("role", role);
                if (family.muted.containsKey(uid)
                        && family.muted.get(uid) + FamilyStore.MUTE_SECONDS * 1000 > now) {
                    Map<String, Object> countDown = new LinkedHashMap<>();
                    countDown.put("startTime", family.muted.get(uid));
                    countDown.put("duration", FamilyStore.MUTE_SECONDS);
                    data.put("countDown", countDown);
                }
                Map<String, Object> setting = new LinkedHashMap<>();
                setting.put("guestAccessible", family.guestAccessible);
                data.put("familySetting", setting);
                Map<String, Object> prestige = new LinkedHashMap<>();
                prestige.put("prestigeDesc", "今日威望 " + family.prestige(null, FamilyStore.since("day", now))
                        + "，总威望 " + family.prestige(null, 0));
                prestige.put("distributionDesc", "成员每日签到 +" + FamilyStore.CHECK_IN_PRESTIGE + " 威望");
                data.put("familyPrestigeInfo", prestige);
                Map<String, Object> extra = new LinkedHashMap<>();
                List<FamilyStore.Member> members = family.realMembers();
                extra.put("checked", families.checkedIn(family, uid, now));
                extra.put("onlineMemberCount", 0);
                extra.put("totalMemberCount", members.size());
                int pending = 0;
                for (FamilyStore.Application application : family.applications) {
                    pending += application.status.isEmpty() ? 1 : 0;
                }
                extra.put("familyJoinTipCount", family.isManager(uid) ? pending : 0);
                List<Object> rows = new ArrayList<>();
                for (FamilyStore.Member member : members.subList(0, Math.min(10, members.size()))) {
                    Map<String, Object> row = FamilyStore.userJson(member);
                    row.put("role", member.role);
                    rows.add(row);
                }
                extra.put("members", rows);
                data.put("familyExtraInfo", extra);
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.FAMILY_JOIN, call -> {
            String role = "guest".equals(call.param("role")) ? "guest" : "member";
            FamilyStore.Member me = me(server, call, role);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null) {
                    return no("家族不存在");
                }
                String now = family.roleOf(me.uid);
                if ("guest".equals(role)) {
                    if ("none".equals(now) || "apply".equals(now)) {
                        if (!family.guestAccessible) {
                            return no("该家族暂不对游客开放");
                        }
                        family.members.add(me);
                    }
                    Map<String, Object> data = result(true);
                    data.put("chatId", family.chatId);
                    // a member visiting their own family keeps their role
                    data.put("chatInfo", chatInfo(family, family.roleOf(me.uid)));
                    return ApiServer.Reply.ok(data);
                }
                if (!"none".equals(now) && !"guest".equals(now)) {
                    return no("apply".equals(now) ? "已经申请过了，请等待审核" : "你已经是家族成员");
                }
                if (families.familyOf(me.uid) != null) {
                    return no("你已经加入了其他家族");
                }
                family.applications.removeIf(application -> application.user.uid.equals(me.uid));
                family.applications.add(0, new FamilyStore.Application(me));
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_CHECK_IN, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                String role = family == null ? "none" : family.roleOf(uid);
                if (!"owner".equals(role) && !"co_owner".equals(role) && !"member".equals(role)) {
                    return no("家族成员才能签到");
                }
                if (!families.checkIn(family, uid, System.currentTimeMillis())) {
                    return no("今天已经签到过了");
                }
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_EXIT, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                FamilyStore.Member member = family == null ? null : family.member(uid);
                if (member == null) {
                    return no("你不在这个家族");
                }
                if ("owner".equals(member.role)) {
                    return no("族长不能退出家族，可以解散家族");
                }
                family.members.remove(member);
                family.muted.remove(uid);
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_DISMISS, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !"owner".equals(family.roleOf(uid))) {
                    return no("只有族长可以解散家族");
                }
                families.dismiss(family);
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_EDIT_PROFILE, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !family.isManager(uid)) {
                    return no("只有族长和副族长可以编辑家族资料");
                }
                String name = call.param("name") == null ? "" : call.param("name").trim();
                if (name.isEmpty()) {
                    return no("请填写家族名称");
                }
                family.name = name;
                if (call.param("icon") != null && !call.param("icon").isEmpty()) {
                    family.icon = call.param("icon");
                }
                if (call.param("announcement") != null) {
                    family.announcement = call.param("announcement");
                }
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_EDIT_ANNOUNCEMENT, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !family.isManager(uid)) {
                    return no("只有族长和副族长可以编辑公告");
                }
                family.announcement = call.param("announcement") == null ? "" : call.param("announcement");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("announcement", family.announcement);
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.FAMILY_SETTING, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !family.isManager(uid)) {
                    return no("只有族长和副族长可以修改设置");
                }
                family.guestAccessible = Boolean.parseBoolean(call.param("guestAccessible"));
                family.member(uid).notDisturb = Boolean.parseBoolean(call.param("messageNotDisturb"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("guestAccessible", family.guestAccessible);
                data.put("messageNotDisturb", family.member(uid).notDisturb);
                return ApiServer.Reply.ok(data);
            }
        });
        server.route("*", ApiUrls.FAMILY_INVITE, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            List<String> friends = server.store.people.friends(uid);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                String role = family == null ? "none" : family.roleOf(uid);
                if (!"owner".equals(role) && !"co_owner".equals(role) && !"member".equals(role)) {
                    return no("家族成员才能邀请好友");
                }
                List<String> uids = new ArrayList<>();
                for (String friend : String.valueOf(call.param("uids")).split(",")) {
                    if (!friend.isEmpty() && friends.contains(friend)) {
                        uids.add(friend);
                    }
                }
                if (uids.isEmpty()) {
                    return no("请选择要邀请的好友");
                }
                // Each friend gets the invitation as a text message from the inviter
                for (String friend : uids) {
                    family.invited.put(friend, uid);
                    server.store.im.send(uid, friend, ImStore.P2P, 1000,
                            Json.write(Map.of("text", "邀请你加入家族「" + family.name + "」（ID " + family.id + "）")), null);
                }
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_APPOINT, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            String role = call.param("role");
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !"owner".equals(family.roleOf(uid))) {
                    return no("只有族长可以任命");
                }
                FamilyStore.Member member = family.member(call.param("uid"));
                if (member == null || "owner".equals(member.role) || "guest".equals(member.role)
                        || !("co_owner".equals(role) || "member".equals(role))) {
                    return no("不能这样任命");
                }
                member.role = role;
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_KICK_OUT, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                FamilyStore.Member member = family == null ? null : family.member(call.param("uid"));
                String mine = family == null ? "none" : family.roleOf(uid);
                if (member == null || !family.isManager(uid) || "owner".equals(member.role)
                        || ("co_owner".equals(member.role) && !"owner".equals(mine))) {
                    return no("没有权限移出该成员");
                }
                family.members.remove(member);
                family.muted.remove(member.uid);
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_BAN_USER, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                FamilyStore.Member member = family == null ? null : family.member(call.param("uid"));
                if (member == null || !family.isManager(uid) || "owner".equals(member.role)) {
                    return no("没有权限禁言该成员");
                }
                if (Boolean.parseBoolean(call.param("ban"))) {
                    family.muted.putIfAbsent(member.uid, System.currentTimeMillis());
                } else {
                    family.muted.remove(member.uid);
                }
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_MUTE_MEMBER_LIST, call -> {
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null) {
                    return ApiServer.Reply.refuse(1, "家族不存在");
                }
                List<FamilyStore.Member> muted = new ArrayList<>();
                for (String uid : family.muted.keySet()) {
                    muted.add(family.member(uid));
                }
                return ApiServer.Reply.ok(Paging.page(muted, call, member -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user", FamilyStore.userJson(member));
                    row.put("muteTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(family.muted.get(member.uid)));
                    return row;
                }));
            }
        });
        server.route("*", ApiUrls.FAMILY_APPLY_JOIN_LIST, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !family.isManager(uid)) {
                    return ApiServer.Reply.refuse(1, "只有族长和副族长可以审核");
                }
                return ApiServer.Reply.ok(Paging.page(family.applications, call, application -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user", FamilyStore.userJson(application.user));
                    row.put("desc", "申请加入家族");
                    row.put("status", application.status);
                    return row;
                }));
            }
        });
        server.route("*", ApiUrls.FAMILY_PROCESS_APPLY, call -> {
            String uid = MainEndpoints.callerKey(server, call);
            String action = call.param("action");
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null || !family.isManager(uid)) {
                    return no("只有族长和副族长可以审核");
                }
                FamilyStore.Application found = null;
                for (FamilyStore.Application application : family.applications) {
                    if (application.user.uid.equals(call.param("uid")) && application.status.isEmpty()) {
                        found = application;
                    }
                }
                if (found == null || !("agree".equals(action) || "ignore".equals(action))) {
                    return no("申请已处理");
                }
                if ("agree".equals(action)) {
                    if (families.familyOf(found.user.uid) != null) {
                        return no("对方已经加入了其他家族");
                    }
                    FamilyStore.Member guest = family.member(found.user.uid);
                    if (guest != null) {
                        family.members.remove(guest);
                    }
                    found.user.role = "member";
                    family.members.add(found.user);
                }
                found.status = action;
                return ApiServer.Reply.ok(result(true));
            }
        });
        server.route("*", ApiUrls.FAMILY_PRESTIGE_LIST, call -> {
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("familyId"));
                if (family == null) {
                    return ApiServer.Reply.refuse(1, "家族不存在");
                }
                String type = call.param("type");
                long since = FamilyStore.since(type, System.currentTimeMillis());
                return ApiServer.Reply.ok(Paging.page(families.ranking(family, type, "", System.currentTimeMillis()), call, member -> {
                    Map<String, Object> row = FamilyStore.userJson(member);
                    row.put("count", Long.toString(family.prestige(member.uid, since)));
                    row.put("countName", "威望");
                    return row;
                }));
            }
        });
        server.route("*", ApiUrls.FAMILY_BOARD_LIST_URL, call -> {
            synchronized (families) {
                FamilyStore.Family family = families.family(call.param("id"));
                if (family == null) {
                    return ApiServer.Reply.refuse(1, "家族不存在");
                }
                String sex = "girl".equals(call.param("boardType")) ? "WOMAN" : "MAN";
                String type = call.param("timeType");
                long now = System.currentTimeMillis();
                long since = FamilyStore.since(type, now);
                List<Object> list = new ArrayList<>();
                for (FamilyStore.Member member : families.ranking(family, type, sex, now)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user", FamilyStore.userJson(member));
                    row.put("desc", Long.toString(family.prestige(member.uid, since)));
                    list.add(row);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", list);
                return ApiServer.Reply.ok(data);
            }
        });
        // A family gift's animation was played for its receiver: the bill counts as received.
        server.route("*", ApiUrls.FAMILY_GIFT_RECEIPT, call -> {
            synchronized (server.store.calls) {
                server.store.calls.receiveBill(call.param("id"));
            }
            return ApiServer.Reply.ok(result(true));
        });
        server.route("*", ApiUrls.FAMILY_VOICE_ROOM_HANGUP_LIST, call -> {
            FamilyStore.Family family = families.family(call.param("familyId"));
            if (family == null) {
                return ApiServer.Reply.refuse(1, "家族不存在");
            }
            // The voice rooms of the family's members (FamilyRoomEndpoints).
            return ApiServer.Reply.ok(Paging.page(FamilyRoomEndpoints.rooms(server, family), call,
                    room -> FamilyRoomEndpoints.row(server, family, room)));
        });
    }
}
