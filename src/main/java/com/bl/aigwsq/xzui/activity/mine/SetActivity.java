/*
 * Settings screen whose taps all go through one click handler. The logout and unregister entries
 * show only while a user is logged in. logout blanks the shared UserManager singleton and the
 * CommonSetting VIP state, then saves that blank profile. It then posts a refresh event, clears
 * the tracker and crypto user ids, and closes the screen. Revoking consent, clearing the cache and
 * resetting the app each ask for confirmation first. Revoke and reset both end in logout, and
 * reset also deletes app storage and restarts the app.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.CommonConfig;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.baseutils.message.MessageNotifier;
import com.bl.baseutils.widget.GradientView;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.common.TrackerSdk;
import com.fenvero.jni.curl.utils.CryptographicUtils;

import java.util.ArrayList;

public class SetActivity extends BaseActivity {
    /**
     * Absolute app-private directories, deleted together with the config root folder only when the
     * user confirms a reset.
     */
    public static final String SHARED_PREFS_PATH = "/data/data/com.bl.aigwsq/shared_prefs";
    public static final String CACHE_PATH = "/data/data/com.bl.aigwsq/cache";
    public static final String DATABASES_PATH = "/data/data/com.bl.aigwsq/databases";
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_cancel_ll)
    LinearLayout mCancelLl;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;
    /**
     * Holds only the revoke-consent dialog so onDestroy can release it; the clear-cache dialog is
     * not kept.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Sets every profile field to empty, loginType to 2, vipLevel to 0 and the VIP list to a new
     * empty list. saveUserInfo then stores this blank state before the "refresh" RxBus event goes
     * out, so listeners that reload user info see it already cleared. It ends with finish(), so
     * any caller also closes this screen.
     */
    public void logout() {
        UserManager.getInstance().userId = "";
        UserManager.getInstance().token = "";
        UserManager.getInstance().loginType = 2;
        UserManager.getInstance().phone = "";
        UserManager.getInstance().nickname = "";
        UserManager.getInstance().avatarUrl = "";
        UserManager.getInstance().openId = "";
        UserManager.getInstance().vipLevel = 0;
        UserManager.getInstance().unionId = "";
        UserManager.getInstance().gender = "";
        UserManager.getInstance().birthday = "";
        UserManager.getInstance().signature = "";
        UserManager.getInstance().inviteCode = "";
        UserManager.getInstance().refreshToken = "";
        UserManager.getInstance().deviceId = "";
        UserManager.getInstance().indexId = "";
        UserManager.getInstance().indexMessage = "";
        UserManager.getInstance().vipInfoList = new ArrayList<>();
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        UserManager.getInstance().saveUserInfo();
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
        // Tracker errors are caught and printed, so the crypto user-id reset and finish() still
        // run.
        try {
            TrackerSdk.getInstance().getConfig().setUserId("");
            TrackerSdk.getInstance().getConfig().setAccountId("");
        }catch (Exception e){
            e.printStackTrace();
        }
        new CryptographicUtils().setUserId("", this);
        finish();
    }

    /**
     * All seven clickable ids share this handler; ids not listed here never reach it.
     */
    @OnClick({R.id.m_out_login_tv, R.id.m_cancel_ll, R.id.m_unregister_ll, R.id.m_back_iv,R.id.m_reset_ll,R.id.m_clear_ll,R.id.aliSubscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aliSubscribe:
                startActivity(new Intent(this,SubscribeRecordActivity.class));
                break;
            case R.id.m_out_login_tv:
                logout();
                break;
            case R.id.m_cancel_ll:
                //撤回
                confirmDialog = DialogUtil.showConfirmDialog(this, "撤回隐私政策授权", "如您撤回隐私政策授权，将无法体验APP的全部功能", "确认撤回", "我再想想", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        SPUtils.remove("version");
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        intent.putExtra("key", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                        // logout runs 500 ms after LoginActivity has been started. logout calls
                        // finish(), so the new screen is opened before this one closes.
                        runDelayed(() -> {
                            logout();
                        }, 500L);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.m_clear_ll:
                DialogUtil.showConfirmDialog(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes the contents of the config, music and image folders, then sets
                        // the background music name back to its default label.
                        FileUtil.delAllFile(CommonConfig.getConfPath());
                        FileUtil.delAllFile(CommonConfig.getMusicPath());
                        FileUtil.delAllFile(CommonConfig.getImagePath());
                        CommonSetting.instance().setBackgroundMusicName("免费音乐");
                        MessageNotifier.show(SetActivity.this,"清除缓存成功!");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_reset_ll: {
                Utils.showTip(this, "您是否要对应用进行重置？", "取消", "重置", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Only position 1 runs the reset; any other position does nothing.
                        if (position == 1) {
                            // Deletes the app root folder, the cache, the databases and the shared
                            // preference files before SPUtils.clear and logout. restartApp runs
                            // last so the app starts again from the emptied state.
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(CACHE_PATH);
                            FileUtil.delAllFile(DATABASES_PATH);
                            FileUtil.delAllFile(SHARED_PREFS_PATH);
                            SPUtils.clear();
                            logout();
                            GwsqApplication.getInstance().restartApp();
                        }
                    }
                });
            }
            break;
            default:
                break;
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("设置");
        setTitleText("设置");
        Utils.setStatusBar(this, mRootLl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus, then releases and drops the stored revoke dialog.
        RxBus.get().unregister(this);
        if (confirmDialog != null) {
            confirmDialog.release();
            confirmDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back after logging in or unregistering updates both
        // entries.
        if (UserManager.getInstance().isLogin()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }


}
