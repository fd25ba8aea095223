/*
 * Common base for the app's activities. onCreate inflates the layout the subclass names, binds
 * views with ButterKnife and makes the status bar transparent. It locks portrait unless a subclass
 * overrides that, then runs the subclass's initView before wiring the back button. Tip and loading
 * dialogs are created on first use and then reused, and the public show and dismiss methods post
 * their work with runOnUiThread so callers on any thread can use them. Several helpers configure
 * ImmersionBar with different title-bar handling, dark-font choice and keyboard options.
 */
package com.bl.aigwsq.xzui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.app.HandlerHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.dialog.LoadingDialog2;
import com.bl.aigwsq.xzui.dialog.TipDialog;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity implements ToastHelper, HandlerHelper {

    /**
     * Built on the first showTip and kept for the activity's life. dismissTip checks it for null
     * before posting.
     */
    protected TipDialog tipDialog;

    /**
     * Assigned in onCreate and released in onDestroy.
     */
    private Unbinder unbinder = null;
 

    /**
     * Holds the last text passed to setTitle or setTitleText.
     */
    protected String title = "";
    protected LoadingDialog2 loadingDialog;


    /**
     * The same instance is reused across calls. Each show restarts the progress from 0 before
     * displaying it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
       loadingDialog.startFakeProgress(0);
        loadingDialog.show();
    }

    private void showTipDialog(String content) {
        if (tipDialog == null) {
            // The dialog is built only once. Later calls show it again with their own text.
            tipDialog = new TipDialog(this, content, new TipDialog.TipDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });
        }
        tipDialog.setContent(content);
        tipDialog.showDialog();
    }

    /**
     * Copies the text of the layout's m_title_tv into title and the window title. Nothing changes
     * when the view is absent or its text is empty.
     */
    private void initTitleFromView() {
        TextView mTitle = findViewById(R.id.m_title_tv);
        String title = "";
        if (mTitle != null) {
            title = mTitle.getText().toString();
        }
        if (!StringUtil.isEmpty(title)) {
            setTitleText(title);
        }
    }

    private void dismissTipDialog() {
        tipDialog.dismissDialog();
    }

    private void init() {
        // Both calls run after ButterKnife binding in onCreate, so @BindView fields are already
        // set when initView runs.
        initView();
        initBackButton();
    }

    private void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBarFullTransparent(this);
        // Both flags are applied only from API 23, where the light-status-bar flag exists. Older
        // devices get only the transparent bar from Utils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // A subclass returns false from isLockPortrait to leave the orientation free.
        if (isLockPortrait())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }

    /**
     * 是否竖屏锁定
     */
    protected boolean isLockPortrait() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and click listeners that the bind call in onCreate set up.
        unbinder.unbind();
    }

    private void onBackClick(View v) {
        // The activity is finished first, and the click is then reported to the tracking helper.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike setTitleText, this also writes the text into the layout's m_title_tv when that view
     * exists.
     */
    protected void setTitle(String title) {
        this.title = title;
        TextView mTitle = findViewById(R.id.m_title_tv);
        if (mTitle != null) {
            mTitle.setText(title);
        }
        super.setTitle(title);
    }

    protected void initBackButton() {
        // A layout without m_back_iv simply gets no back handler.
        View back = findViewById(R.id.m_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> onBackClick(v));
        }
    }

    /**
     * Safe to call from any thread because the dialog work is posted to the UI thread.
     */
    public void showTip(String content) {
        runOnUiThread(() -> showTipDialog(content));
    }

    protected abstract int getLayoutId();

    protected  void applyDefaultImmersionBar(){
        // Passes no title-bar view and uses dark status-bar text and navigation icons.
        applyImmersionBar(null,true);
    }



    protected  void applyImmersionBarTo(View rootView){
        applyImmersionBar(rootView,true);
    }

    protected abstract void initView();

    public void showLoading() {
        runOnUiThread(() -> showLoadingDialog());
    }


    /**
     * Skipped when no tip has ever been shown.
     */
    public void dismissTip() {
        if (tipDialog != null) {
            runOnUiThread(() -> dismissTipDialog());
        }
    }


    protected void applyImmersionBarWithoutFlag(View targetView) {
        applyImmersionBarWithFlag(targetView, false);
    }
  /**
   * Differs from applyImmersionBar only in using titleBarMarginTop instead of titleBar for
   * targetView.
   */
  protected void applyImmersionBarWithFlag(View targetView, boolean darkFont) {
        ImmersionBar.with(this)
                .titleBarMarginTop(targetView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    /**
     * Updates the field and the window title only. m_title_tv is left untouched.
     */
    protected void setTitleText(String title) {
        this.title = title;
        super.setTitle(title);
    }

    /**
     * Posts only after showLoading has created the dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            runOnUiThread(() -> dismissLoadingDialog());
        }
    }


  /**
   * darkFont drives both the status-bar text and the navigation icons. The keyboard is always
   * enabled in resize mode.
   */
  protected void applyImmersionBar(View targetView, boolean darkFont) {
        ImmersionBar.with(this)
                .titleBar(targetView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }


    /**
     * Same as applyImmersionBar, but the caller can turn keyboard handling off.
     */
    protected void applyImmersionBarFlags(View targetView, boolean darkFont, boolean keyboardEnable) {
        ImmersionBar.with(this)
                .titleBar(targetView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnable)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }



}
