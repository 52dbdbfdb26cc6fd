/*
 * Checks that UserSession starts logged out after TestSupport.freshProcess and counts a user as
 * logged in once saved. It also checks that restoreUser takes isVip and the user from the last
 * saved copy, not from later changes in memory. The steps rely on their order: save without VIP,
 * save with VIP, change in memory, restore, then logout and restore, which must leave no user.
 */
package com.ex.excel.util;

import com.ex.excel.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ex.excel.loginAndVip.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    @Before
    public void freshProcess() {
        TestSupport.freshProcess();
    }


    @Test
    public void sessionIsKeptInPreferencesAndVipFollowsIsVip() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLoggedIn());
        User user = new User();
        user.setUsername("amy");
        session.saveUser(user);
        assertTrue(session.isLoggedIn());
        // A user saved before setIsVip is called counts as not VIP.
        assertFalse(session.isVip());

        user.setIsVip(1);
        session.saveUser(user);
        user.setIsVip(0);          // changed in memory only: the saved copy is read back
        session.restoreUser();
        assertTrue(session.isVip());
        assertEquals("amy", session.getUser().getUsername());

        session.logout();
        session.restoreUser();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
    }
}
