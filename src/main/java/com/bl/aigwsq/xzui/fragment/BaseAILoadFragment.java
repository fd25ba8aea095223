/*
 * Gives fragments a loading dialog with simulated progress, created on first use and reused on
 * later calls. Showing and hiding go through runOnUiThread, so they can be called from any thread
 * while the fragment is attached. onDestroy dismisses the dialog so that its progress steps stop.
 */
package com.bl.aigwsq.xzui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.dialog.LoadingDialog2;

/**
 * Fragment counterpart of BaseAILoadActivity: a loading dialog with progress, created on first use
 * and reused after that.
 */
public abstract class BaseAILoadFragment extends BaseFragment {
    protected LoadingDialog2 loadingDialog2;

    protected void showLoading(String msg) {
        FragmentActivity activity = getActivity();
        // When the fragment is detached there is no activity to show on, and the call does
        // nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog2(activity);
            }
            // Each show restarts the progress from 0, even when the dialog is being reused.
            loadingDialog2.startFakeProgress(0);
            loadingDialog2.show();
        });
    }

    protected void hideLoading() {
        FragmentActivity activity = getActivity();
        // Does nothing if loading was never shown or the fragment is detached.
        if (loadingDialog2 != null && activity != null) {
            activity.runOnUiThread(() -> loadingDialog2.dismiss());
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here removes the pending progress step posted by LoadingDialog2.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        super.onDestroy();
    }
}
