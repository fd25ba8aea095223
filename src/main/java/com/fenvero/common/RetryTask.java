/*
 * Runnable that reruns fetchOaid with the listener's tracker, application and callback after a
 * blank OAID.
 */
package com.fenvero.common;

class RetryTask implements Runnable {
    final OaidListener owner;

    RetryTask(OaidListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tracker.fetchOaid(owner.application, owner.callback);
    }
}
