/*
 * Signs the device in through request 10001 with no parameters, stores the answered user fields in
 * UserManager, the VIP state in CommonSetting and the free count in CreditManager, then closes.
 * Progress goes out on the RxBus "refresh" channel: "logining" before the request, then
 * "login_complete" after either callback, and "userinfo" only on success. When started with "key"
 * true, a consent dialog comes first: agreeing stores the current version name under "version",
 * refusing closes the screen.
 */
package com.bl.aigwsq.xzui.activity.mine;

import com.bl.app.DeviceInfo;
import com.bl.app.R;
import com.bl.aigwsq.account.CreditManager;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sign-in stand-in: the sign-in service is not rebuilt, so this signs the device in with the
 * server's device login (10001), keeps the answer in UserManager and announces "logining",
 * "login_complete" and "userinfo". Started with "key" = true it first asks the privacy consent
 * again.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        findViewById(R.id.m_login_tv).setOnClickListener(v -> login());
        if (getIntent().getBooleanExtra("key", false)) {
            DialogUtil.showConfirmDialog(this, "用户协议与隐私政策",
                    "请阅读并同意《用户协议》与《隐私政策》。我们仅为提供写作服务收集必要的设备信息。",
                    "同意", "不同意", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Saves the app's version name under "version" in SPUtils when the
                            // user agrees.
                            SPUtils.put("version", DeviceInfo.getInstance().versionName);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
    }

    private void login() {
        // Posted before the request goes out; both callbacks later post "login_complete", so each
        // "logining" is followed by one.
        RxBus.get().post("refresh", new RefreshEvent("logining"));
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10001", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject data = null;
                try {
                    // A body that isn't JSON, or has no "data" object, leaves data null and is
                    // treated as a failed sign-in below.
                    data = new JSONObject(response).optJSONObject("data");
                } catch (Exception ignored) {
                }
                // A missing or empty userid counts as failure even when the request itself
                // succeeded.
                if (data == null || StringUtil.isEmpty(data.optString("userid"))) {
                    // Goes through the failure path so "login_complete" and the toast still happen
                    // exactly once.
                    onFailed("登录失败");
                    return;
                }
                UserManager.userId = data.optString("userid");
                UserManager.sessionId = data.optString("sid");
                UserManager.nickname = data.optString("nickname");
                // Falls back to this device's own id when the answer has no deviceid.
                UserManager.deviceId = data.optString("deviceid", DeviceInfo.getInstance().deviceId);
                UserManager.getInstance().saveUserInfo();
                // A missing vipStatus is stored as "0" and a missing freeCount as 0.
                CommonSetting.instance().setVipStatus(data.optString("vipStatus", "0"));
                CommonSetting.instance().setVipEndTime(data.optString("vipEndTime"));
                CreditManager.getInstance().setRemainingCount(data.optInt("freeCount"));
                // "login_complete" goes before "userinfo", and both only after every store above
                // is written.
                RxBus.get().post("refresh", new RefreshEvent("login_complete"));
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                showToast("登录成功");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // Posted on failure as well.
                RxBus.get().post("refresh", new RefreshEvent("login_complete"));
                showToast(StringUtil.isEmpty(msg) ? "登录失败" : msg);
            }
        });
    }
}
