/*
 * Deletes the signed-in account through request 10004 after a confirmation dialog. Only a
 * successful request runs signOut(), which blanks the stored user fields, saves them, marks the
 * VIP state as none and posts "userinfo" on the RxBus "refresh" channel before closing. A failed
 * request shows a message and changes nothing locally.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

/**
 * Account deletion: confirming sends Unregister (10004) for the signed-in user; once the server
 * has deleted the account, the user is signed out and the stored profile cleared. A failure is
 * shown and the screen stays.
 */
public class UnregisterActivity extends BaseActivity {

    /**
     * Starts this screen from the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UnregisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("注销账号");
        ((TextView) findViewById(R.id.m_content_tv)).setText("注销后，账号的会员权益、创作记录等数据将无法找回，请谨慎操作。");
        TextView action = findViewById(R.id.m_action_tv);
        action.setText("确认注销");
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> DialogUtil.showConfirmDialog(this, "注销账号", "确认注销当前账号吗？",
                "确认注销", "取消", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        unregister();
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    private void unregister() {
        // Sent with no parameters.
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10004", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Local sign-out waits for the server's success, so a failed deletion keeps the
                // user signed in.
                signOut();
            }

            @Override
            public void onFailed(String msg) {
                showToast(StringUtil.isEmpty(msg) ? "注销失败，请重试" : msg);
            }
        });
    }

    /**
     * Sets every user field below to an empty string; deviceId is left as it is.
     */
    private void signOut() {
        UserManager.userId = "";
        UserManager.token = "";
        UserManager.sessionId = "";
        UserManager.unionId = "";
        UserManager.phone = "";
        UserManager.nickname = "";
        UserManager.avatarUrl = "";
        // Runs after all the fields above are blanked.
        UserManager.getInstance().saveUserInfo();
        CommonSetting.instance().setVipEndTime("");
        // Stores VIP status "-1" and an empty end time.
        CommonSetting.instance().setVipStatus("-1");
        // "userinfo" tells listeners on the "refresh" channel that the profile changed.
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
        showToast("账号已注销");
        finish();
    }
}
