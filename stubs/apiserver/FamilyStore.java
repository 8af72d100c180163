// Part of the stand-in for the app's HTTP API server: the families it keeps in memory.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Families and their members. A family is created with its owner as first member; members keep the order they
 * joined in. Each family also keeps its join requests, its muted members, the members' daily check-ins and the
 * prestige each member brought (a check-in brings {@link #CHECK_IN_PRESTIGE}), from which levels and boards are
 * computed.
 */
public final class FamilyStore {

    /** Prestige a member's daily check-in brings the family. */
    public static final int CHECK_IN_PRESTIGE = 10;
    /** Prestige needed per level: level n reaches from (n-1) * LEVEL_STEP to n * LEVEL_STEP. */
    public static final int LEVEL_STEP = 1000;
    private static final long DAY = 24L * 3600 * 1000;
    /** How long a mute lasts, in seconds, from when the manager muted the member. */
    public static final long MUTE_SECONDS = 24L * 3600;

    /** One member: the user shown in the list and the role in the family. */
    public static final class Member {
        public final String uid;
        public String name = "";
        public String avatar = "";
        public String sex = "";
        public String role;
        public boolean notDisturb;

        Member(String uid, String role) {
            this.uid = uid;
            this.role = role;
        }
    }

    /** A request to join as member: "" while pending, then "agree" or "ignore". */
    public static final class Application {
        public final Member user;
        public String status = "";

        Application(Member user) {
            this.user = user;
        }
    }

    /** Prestige a member brought at a time. */
    static final class Gain {
        final String uid;
        final long points;
        final long at;

        Gain(String uid, long points, long at) {
            this.uid = uid;
            this.points = points;
            this.at = at;
        }
    }

    /** One family. */
    public static final class Family {
        public final String id;
        public final String chatId;
        public String name = "";
        public String icon = "";
        public String announcement = "";
        public boolean guestAccessible = true;
        public final List<Member> members = new ArrayList<>();
        public final List<Application> applications = new ArrayList<>();
        /** Muted members' uids and when they were muted. */
        public final Map<String, Long> muted = new LinkedHashMap<>();
        /** Invited users' uids and who invited them. */
        public final Map<String, String> invited = new LinkedHashMap<>();
        final Set<String> checkIns = new HashSet<>();
        final List<Gain> gains = new ArrayList<>();

        Family(String id) {
            this.id = id;
            this.chatId = "family_" + id;
        }

        public Member member(String uid) {
            for (Member member : members) {
                if (member.uid.equals(uid)) {
                    return member;
                }
            }
            return null;
        }

        /** The caller's role: owner, co_owner, member, guest, apply (a pending request) or none. */
        public String roleOf(String uid) {
            Member member = member(uid);
            if (member != null) {
                return member.role;
            }
            for (Application application : applications) {
                if (application.user.uid.equals(uid) && application.status.isEmpty()) {
                    return "apply";
                }
            }
            return "none";
        }

        public boolean isManager(String uid) {
            String role = roleOf(uid);
            return "owner".equals(role) || "co_owner".equals(role);
        }

        /** The members that aren't guests, in joining order. */
        public List<Member> realMembers() {
            List<Member> list = new ArrayList<>();
            for (Member member : members) {
                if (!"guest".equals(member.role)) {
                    list.add(member);
                }
            }
            return list;
        }

        /** Prestige gathered since {@code since} (ms), in all or by one member (uid null: all). */
        long prestige(String uid, long since) {
            long sum = 0;
            for (Gain gain : gains) {
                if (gain.at >= since && (uid == null || gain.uid.equals(uid))) {
                    sum += gain.points;
                }
            }
            return sum;
        }
    }

    private final Map<String, Family> families = new LinkedHashMap<>();
    private int nextFamilyId = 5000;

    /** A new family named {@code name}, owned by {@code ownerUid}. */
    public synchronized Family create(String name, String ownerUid, String ownerName) {
        Family family = new Family(Integer.toString(nextFamilyId++));
        family.name = name;
        Member owner = new Member(ownerUid, "owner");
        owner.name = ownerName;
        family.members.add(owner);
        families.put(family.id, family);
        return family;
    }

    public synchronized Family family(String id) {
        return id == null ? null : families.get(id);
    }

    /** The family whose chat is {@code chatId}. */
    public synchronized Family familyByChat(String chatId) {
        for (Family family : families.values()) {
            if (family.chatId.equals(chatId)) {
                return family;
            }
        }
        return null;
    }

    /** The uids of the members (guests too) of the family whose chat is {@code chatId}: its IM team. */
    public synchronized List<String> chatMembers(String chatId) {
        List<String> uids = new ArrayList<>();
        Family family = familyByChat(chatId);
        if (family != null) {
            for (Member member : family.members) {
                uids.add(member.uid);
            }
        }
        return uids;
    }

    /** Every family, oldest first. */
    public synchronized List<Family> all() {
        return new ArrayList<>(families.values());
    }

    /** The family {@code uid} belongs to as more than a guest, or null. */
    public synchronized Family familyOf(String uid) {
        for (Family family : families.values()) {
            Member member = family.member(uid);
            if (member != null && !"guest".equals(member.role)) {
                return family;
            }
        }
        return null;
    }

    public synchronized void dismiss(Family family) {
        families.remove(family.id);
    }

    /** Adds {@code uid} to the family with {@code role} ("co_owner", "member", "guest"); the added member. */
    public synchronized Member join(Family family, String uid, String name, String role) {
        Member member = new Member(uid, role);
        member.name = name;
        family.members.add(member);
        return member;
    }

    /** Records the member's check-in of today (false when already checked in today) and its prestige. */
    public synchronized boolean checkIn(Family family, String uid, long now) {
        if (!family.checkIns.add(uid + "@" + now / DAY)) {
            return false;
        }
        addPrestige(family, uid, CHECK_IN_PRESTIGE, now);
        return true;
    }

    public synchronized boolean checkedIn(Family family, String uid, long now) {
        return family.checkIns.contains(uid + "@" + now / DAY);
    }

    /** Adds prestige that the member brought at {@code at}. */
    public synchronized void addPrestige(Family family, String uid, long points, long at) {
        family.gains.add(new Gain(uid, points, at));
    }

    /** Start of the period ("day": today, "week": the last seven days, else all time) before {@code now}. */
    static long since(String period, long now) {
        if ("day".equals(period)) {
            return now / DAY * DAY;
        }
        if ("week".equals(period)) {
            return now / DAY * DAY - 6 * DAY;
        }
        return 0;
    }

    /** The family's members (guests left out) of the sex ("" any) by prestige brought in the period, most first. */
    public synchronized List<Member> ranking(Family family, String period, String sex, long now) {
        long since = since(period, now);
        List<Member> ranked = new ArrayList<>();
        for (Member member : family.realMembers()) {
            if (sex.isEmpty() || sex.equals(member.sex)) {
                ranked.add(member);
            }
        }
        Map<String, Long> points = new HashMap<>();
        for (Member member : ranked) {
            points.put(member.uid, family.prestige(member.uid, since));
        }
        ranked.sort(Comparator.comparing((Member member) -> points.get(member.uid)).reversed());
        return ranked;
    }

    /** Families by prestige gathered in the period, most first (all time keeps creation order on ties). */
    public synchronized List<Family> ranked(String period, long now) {
        long since = since(period, now);
        List<Family> list = new ArrayList<>(families.values());
        list.sort(Comparator.comparing((Family family) -> family.prestige(null, since)).reversed());
        return list;
    }

    /** The user as the app's User.fromJson reads it. */
    static Map<String, Object> userJson(Member member) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", member.uid);
        user.put("name", member.name);
        user.put("avatar", member.avatar);
        user.put("sex", member.sex);
        return user;
    }

    /** The family as the app's Family model reads it, with its level computed from its prestige. */
    public synchronized Map<String, Object> familyJson(Family family) {
        long prestige = family.prestige(null, 0);
        Map<String, Object> level = new LinkedHashMap<>();
        long current = prestige / LEVEL_STEP + 1;
        level.put("currentLevel", current);
        level.put("nextLevel", current + 1);
        level.put("currentPrestige", prestige);
        level.put("nextPrestige", current * LEVEL_STEP);
        level.put("levelIcon", "");
        level.put("currentPrestigeWan", prestige >= 10000 ? String.format("%.1f万", prestige / 10000.0) : Long.toString(prestige));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", family.id);
        json.put("chatId", family.chatId);
        json.put("name", family.name);
        json.put("icon", family.icon);
        json.put("announcement", family.announcement);
        json.put("familyInfo", level);
        json.put("medalIcon", "");
        json.put("memberNum", family.realMembers().size());
        return json;
    }

    /** A member row as the member list shows it. */
    public synchronized Map<String, Object> memberJson(Family family, Member member) {
        Map<String, Object> user = userJson(member);
        user.put("role", member.role);
        user.put("owner", "owner".equals(member.role));
        user.put("prestige", family.prestige(member.uid, 0));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", user);
        row.put("familyId", family.id);
        row.put("muted", family.muted.containsKey(member.uid));
        return row;
    }
}
