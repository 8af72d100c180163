package com.obvovik.lanling.feature.family.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The server's role names map to one role each, and the ordinals callers branch on stay put. */
public class FamilyRoleTest {

    @Test
    public void serverRoleNamesParseToRoles() {
        assertEquals(FamilyRole.OWNER, FamilyRole.from("owner"));
        assertEquals(FamilyRole.CO_OWNER, FamilyRole.from("CO_OWNER"));
        assertEquals(FamilyRole.MEMBER, FamilyRole.from(FamilyRole.MEMBER.roleName));
        assertNull(FamilyRole.from("stranger"));
        assertNull(FamilyRole.from(null));
    }

    @Test
    public void ordinalsMatchWhatCallersBranchOn() {
        // FamilyViewController: 0 and 1 manage; FamilyEventSubscriber: 2 waits for approval, 3 opens the chat.
        assertEquals(0, FamilyRole.OWNER.ordinal());
        assertEquals(1, FamilyRole.CO_OWNER.ordinal());
        assertEquals(2, FamilyRole.MEMBER.ordinal());
        assertEquals(3, FamilyRole.GUEST.ordinal());
    }
}
