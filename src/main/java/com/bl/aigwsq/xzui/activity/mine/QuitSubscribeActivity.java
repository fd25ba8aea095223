/*
 * Shows one subscription from the "id", "status" and "time" extras and offers to cancel it.
 * Cancelling goes through a confirmation dialog before request 10408 is sent with that id and
 * platform code "ALI". A success closes the screen; a failure shows the server message or a
 * fallback.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;

import java.util.HashMap;

/**
 * One subscription ("id", "status", next deduction "time") and its cancelling through
 * PaymentSubscribeUnsign (10408).
 */
public class QuitSubscribeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("订阅详情");
        String id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.m_content_tv)).setText("订阅编号：" + id
                + "\n状态：" + getIntent().getStringExtra("status")
                + "\n下次扣款时间：" + getIntent().getStringExtra("time"));
        TextView action = findViewById(R.id.m_action_tv);
        action.setText("取消订阅");
        action.setVisibility(android.view.View.VISIBLE);
        action.setOnClickListener(v -> DialogUtil.showConfirmDialog(this, "取消订阅", "取消后将不再自动续费，确认取消吗？",
                "确认取消", "再想想", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Uses the id read in initView, which the lambda captures.
                        unsign(id);
                    }

                    // Declining sends no request and leaves the screen as it is.
                    @Override
                    public void onCancel() {
                    }
                }));
    }

    private void unsign(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The platform code is fixed at "ALI" for every subscription shown here.
        params.put("platformcode", "ALI");
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10408", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                showToast("已取消订阅");
                // Closed on success so the user returns to whatever screen opened this one.
                finish();
            }

            @Override
            public void onFailed(String msg) {
                showToast(StringUtil.isEmpty(msg) ? "取消失败" : msg);
            }
        });
    }
}
