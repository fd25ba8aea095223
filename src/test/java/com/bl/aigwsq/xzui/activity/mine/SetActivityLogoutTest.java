/*
 * Saves a full user to storage, calls logout() on the settings screen, then reloads the stored
 * user to check that logout clears the saved copy and not just the in-memory fields.
 */
package com.bl.aigwsq.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bl.aigwsq.network.db.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityLogoutTest {

    @Test
    public void logoutClearsTheSavedUser() {
        UserManager.userId = "42";
        UserManager.nickname = "Ann";
        UserManager.avatarUrl = "https://example.invalid/a.png";
        UserManager.phone = "13800000000";
        UserManager.getInstance().saveUserInfo();

        Robolectric.buildActivity(SetActivity.class).setup().get().logout();

        // load() re-reads the stored user, so these checks see what logout wrote to storage.
        UserManager.load();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", UserManager.nickname);
        assertEquals("", UserManager.avatarUrl);
        assertEquals("", UserManager.phone);
    }
}
