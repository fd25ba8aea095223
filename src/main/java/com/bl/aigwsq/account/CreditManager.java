package com.bl.aigwsq.account;

import com.bl.aigwsq.utils.SPUtils;

/**
 * Free uses left for a non-VIP user, as the server last answered them (sign-in, DataStore).
 */
public class CreditManager {

    private static final CreditManager INSTANCE = new CreditManager();

    public static CreditManager getInstance() {
        return INSTANCE;
    }

    public int getRemainingCount() {
        return (int) SPUtils.get("free_count", 0);
    }

    public void setRemainingCount(int count) {
        SPUtils.put("free_count", count);
    }

    /** Takes one use locally when an answer starts; ThinkingIndicator records it on the server. */
    public void consume() {
        setRemainingCount(Math.max(0, getRemainingCount() - 1));
    }
}
