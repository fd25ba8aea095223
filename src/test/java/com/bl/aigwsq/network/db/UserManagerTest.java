/*
 * Checks that a user written into UserManager's static fields and saved with saveUserInfo comes
 * back after those fields are blanked and load() is called. It first checks that isLogin is false,
 * so the later true can only come from the saved user id being loaded back.
 */
package com.bl.aigwsq.network.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void savedUserSurvivesReload() {
        assertFalse(UserManager.getInstance().isLogin());
        UserManager.userId = "42";
        UserManager.nickname = "Ann";
        UserManager.vipLevel = 3;
        UserManager.getInstance().saveUserInfo();
        UserManager.userId = "";
        UserManager.nickname = "";
        UserManager.vipLevel = 0;

        UserManager.load();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Ann", UserManager.nickname);
        assertEquals(3, UserManager.vipLevel);
    }
}
