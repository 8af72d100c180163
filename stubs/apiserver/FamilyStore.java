// Part of the stand-in for the app's HTTP API server: the families it keeps in memory.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Families and their members. A family is created with its owner as first member; members keep the order they
 * joined in.
 */
public final class FamilyStore {

    /** One member: the user shown in the list and the role in the family. */
    public static final class Member {
        public final String uid;
        public String name = "";
        public String avatar = "";
        public String sex = "";
        public String role;

        Member(String uid, String role) {
            this.uid = uid;
            this.role = role;
        }
    }

    /** One family. */
    public static final class Family {
        public final String id;
        public String name = "";
        public final List<Member> members = new ArrayList<>();

        Family(String id) {
            this.id = id;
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

    /** Adds {@code uid} to the family with {@code role} ("co_owner", "member", "guest"); the added member. */
    public synchronized Member join(Family family, String uid, String name, String role) {
        Member member = new Member(uid, role);
        member.name = name;
        family.members.add(member);
        return member;
    }

    /** A member row as the member list shows it. */
    public synchronized Map<String, Object> memberJson(Family family, Member member) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", member.uid);
        user.put("name", member.name);
        user.put("avatar", member.avatar);
        user.put("sex", member.sex);
        user.put("role", member.role);
        user.put("owner", "owner".equals(member.role));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", user);
        row.put("familyId", family.id);
        return row;
    }
}
