/*
 * Runs on the UI thread for showIllegalTexts: it asks the activity to hide its loading animation
 * and, 300 ms later, writes the text through ResultTextApplier.
 */
package com.bl.aigwsq.xzui.activity;

import java.util.List;

class ResultDisplayTask implements Runnable {
    final FlowResultShowActivity activity;

    final  String text;
    final List<String> illegalTexts;

    ResultDisplayTask(FlowResultShowActivity activity, String text,List<String> illegalTexts) {
        this.activity = activity;
        this.text=text;
        this.illegalTexts=illegalTexts;
    }

    @Override
    public void run() {
        activity.mResultTv.postDelayed(new ResultTextApplier(this),300);
        activity.dismissTip();
    }
}
