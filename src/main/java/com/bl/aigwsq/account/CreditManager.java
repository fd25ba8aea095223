package com.bl.aigwsq.account;

/**
 * Free uses left for a non-VIP user, as the server last answered them to DataStore.
 */
public class CreditManager {

    private static final CreditManager INSTANCE = new CreditManager();
    private volatile int remainingCount;

    public static CreditManager getInstance() {
        return INSTANCE;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int count) {
        remainingCount = count;
    }

    /** Takes one use locally when an answer starts; ThinkingIndicator records it on the server. */
    public void consume() {
        remainingCount = Math.max(0, remainingCount - 1);
    }
}
