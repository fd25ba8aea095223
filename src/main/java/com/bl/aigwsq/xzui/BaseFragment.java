/*
 * Base fragment that reports view creation, pause, resume, hidden changes and visibility-hint
 * changes to FragmentTrackHelper after the framework's own handling. It also offers ImmersionBar
 * setup and a shared TipDialog. showTipDialog creates that dialog on the host activity's UI thread
 * the first time. showTip only updates the text, so it expects showTipDialog to have run already.
 * The destroyed flag, set in onDestroy, stops later dismiss requests from posting.
 */
package com.bl.aigwsq.xzui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.bl.app.HandlerHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.xzui.dialog.TipDialog;
import com.gyf.immersionbar.ImmersionBar;

public class BaseFragment extends Fragment implements ToastHelper, HandlerHelper {

    protected TipDialog tipDialog;
    /**
     * Package-private. It becomes true once onDestroy runs and is never reset.
     */
    boolean destroyed;


    private void dismissTipDialog() {
        tipDialog.dismissDialog();
    }

    protected void applyDefaultImmersionBarTo(View rootView) {
        applyImmersionBarFor(rootView, true);
    }

    /**
     * darkFont sets both the status-bar text and the navigation icons. The bar is tied to this
     * fragment rather than to its activity.
     */
    protected void applyImmersionBarFor(View targetView, boolean darkFont) {
        ImmersionBar.with(this)
                .titleBar(targetView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    public void showTip(String content) {
        tipDialog.setContent(content);
    }

    public void showTipDialog(String content) {
        // getActivity() is used directly, so this must be called while the fragment is attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipDialog == null) {
                    tipDialog = new TipDialog(getActivity(), content, new TipDialog.TipDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                }
                // content is used only when the dialog is first built. A reused dialog keeps its
                // earlier text unless showTip changes it.
                tipDialog.showDialog();
            }
        });


    }


  /**
   * Like applyImmersionBarFor, but targetView is offset with titleBarMarginTop instead of
   * titleBar.
   */
  protected void applyImmersionBarWithTarget(View targetView, boolean darkFont) {
        ImmersionBar.with(this)
                .titleBarMarginTop(targetView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void applyDefaultImmersionBar() {
        // Passes no title-bar view and uses dark font.
        applyImmersionBarFor(null, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
       // Each lifecycle override in this class calls super first and only then reports to
       // FragmentTrackHelper.
       FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState);
    }

    public boolean isTipDialogShowing() {
        return tipDialog.isDialogShowing();
    }

    public void dismissTipDialogIfShown() {
        // Nothing is posted after onDestroy or when no dialog has ever been created.
        if (tipDialog != null && !destroyed) {
            getActivity().runOnUiThread(() -> dismissTipDialog());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
