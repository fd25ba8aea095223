/*
 * Keeps a per-user ban flag in SPUtils under the "ban_info" file. onBanned writes "1" for the user
 * id, unbanUser writes an empty string, and getBanInfo and isBanned read the flag back for that id
 * or the signed-in one.
 */
package com.bl.aigwsq.account;

import android.app.Activity;

import com.bl.aigwsq.manager.bean.BanInfo;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.SPUtils;

/**
 * Users the server has banned (the chat answers 406), kept per user id until the access check
 * (1113) lifts the ban.
 */
public class BanManager {

    private static final String FILE = "ban_info";
    private static final BanManager INSTANCE = new BanManager();

    public static BanManager getInstance() {
        return INSTANCE;
    }

    public boolean isBanned() {
        return getBanInfo(UserManager.userId) != null;
    }

    public BanInfo getBanInfo(String userId) {
        // Only the exact value "1" counts as banned; a missing key reads as "" and gives null. A
        // null id becomes the key "null".
        if (!"1".equals(SPUtils.get(FILE, String.valueOf(userId), ""))) {
            return null;
        }
        BanInfo info = new BanInfo();
        info.state = "1";
        return info;
    }

    public void onBanned(Activity activity, String userId) {
        SPUtils.put(FILE, String.valueOf(userId), "1");
    }

    public void unbanUser(String userId) {
        SPUtils.put(FILE, String.valueOf(userId), "");
    }
}
