/*
 * Writes flagged output into the activity's editor as the message text followed by each flagged
 * string with no separator, passes them to Utils.illegalMessageCode and updates the count. It also
 * sets generating, which blocks copy, export and save.
 */
package com.bl.aigwsq.xzui.activity;

import com.bl.aigwsq.utils.Utils;

class ResultTextApplier implements Runnable {
    final ResultDisplayTask task;

    ResultTextApplier(ResultDisplayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.mResultTv != null) { // 确保Activity未销毁
            task.activity.generating = true;
            StringBuilder builder = new StringBuilder();
            builder.append(task.text);
            for (String info : task.illegalTexts) {
                builder.append(info);
            }
            task.activity.mResultTv.setText(builder.toString());
            Utils.illegalMessageCode(task.illegalTexts, task.activity.mResultTv, builder.toString());
            // The count is set here because the TextWatcher counts only while typing or in send
            // mode.
            int len = task.activity.mResultTv.getText().toString().length();
            task.activity.mSizeTv.setText(len + "字");
        }
    }
}
