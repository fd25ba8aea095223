package com.bl.aigwsq.xzui.activity;

import android.content.Intent;

import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.app.DeviceInfo;
import com.bl.app.GwsqApplication;
import com.bl.app.R;

/**
 * Launcher: asks for the privacy consent once (kept under SP "version", which Settings removes to
 * withdraw it), then initialises the SDKs and opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        if (StringUtil.isEmpty((String) SPUtils.get("version", ""))) {
            DialogUtil.showConfirmDialog(this, "用户协议与隐私政策",
                    "请阅读并同意《用户协议》与《隐私政策》。我们仅为提供写作服务收集必要的设备信息。",
                    "同意", "不同意", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            DeviceInfo.getInstance().collectDeviceInfo();
                            SPUtils.put("version", DeviceInfo.getInstance().versionName);
                            enterHome();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        } else {
            enterHome();
        }
    }

    private void enterHome() {
        GwsqApplication.getInstance().initSdk();
        // the app config (service switch, session timeout, rates) is fetched as the home screen starts
        GwsqApplication.getInstance().setPendingSync(true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
