/*
 * Replaces the base activity's tip behaviour with a loading dialog. showTip ignores its text and,
 * on the UI thread, shows a LoadingDialog2 that is created once and then reused, and dismissTip
 * hides it.
 */
package com.bl.aigwsq.xzui;

import com.bl.app.KeyboardHelper;
import com.bl.aigwsq.xzui.dialog.LoadingDialog2;

public abstract class BaseAILoadActivity extends BaseActivity implements KeyboardHelper {
    protected LoadingDialog2 loadingDialog2;

    private void showLoadingDialog2() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog2(this);
        }
        loadingDialog2.startFakeProgress(0);
        loadingDialog2.show();
    }


    @Override
    public void showTip(String content) {
        runOnUiThread(() -> showLoadingDialog2());
    }


    @Override
    public void dismissTip() {
        // There is nothing to post until showTip has run, because showTip is where the dialog is
        // created.
        if (loadingDialog2 != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.dismiss();
                }
            });
        }
    }


}
