package com.obvovik.lanling.feature.family.fragment.setting;

/**
 * A user's role in a family. The order is fixed: callers branch on ordinals (0 and 1 are the managers, 2 is a
 * member, 3 a guest).
 */
public enum FamilyRole {
    /** The family's owner (patriarch). */
    OWNER("owner"),
    /** A co-owner appointed by the owner (assistant). */
    CO_OWNER("co_owner"),
    /** A member; also the role a join application asks for, which waits for approval. */
    MEMBER("member"),
    /** A visitor who may read the family chat. */
    GUEST("guest"),
    /** No relation to the family. */
    NONE("none"),
    /** A join application waiting for the managers' approval. */
    WAITING_APPROVAL("apply");

    /** The role's name as the server sends and takes it. */
    public final String roleName;

    FamilyRole(String roleName) {
        this.roleName = roleName;
    }

    /** The role whose name is {@code value} (any case), or null when it names none. */
    public static FamilyRole from(String value) {
        for (FamilyRole role : values()) {
            if (role.roleName.equalsIgnoreCase(value)) {
                return role;
            }
        }
        return null;
    }

    /** Whether this is the owner. */
    public boolean isOwner() {
        return this == OWNER;
    }

    /** Whether this is a co-owner. */
    public boolean isCoOwner() {
        return this == CO_OWNER;
    }

    /** Whether this is a plain member. */
    public boolean isMember() {
        return this == MEMBER;
    }

    /** Whether this is a guest. */
    public boolean isGuest() {
        return this == GUEST;
    }

    /** Whether this role manages the family (owner or co-owner). */
    public boolean isManager() {
        return this == OWNER || this == CO_OWNER;
    }
}
