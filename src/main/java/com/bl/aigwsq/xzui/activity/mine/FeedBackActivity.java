/*
 * Collects a problem description and an optional contact, then sends them with the "type" extra as
 * request 10003. The type comes from FeedBackTypeActivity; when it is absent, the label shows a
 * plain heading and an empty type is sent. A success closes the form; a failure shows the server
 * message or a fallback and leaves the text in place for another try.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;

import java.util.HashMap;

/**
 * Feedback form: the problem and an optional contact, of the "type" FeedBackTypeActivity passes,
 * sent with the user's base info as Feedback (10003). A failure is shown and the form stays.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("反馈举报");
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.m_type_tv)).setText(StringUtil.isEmpty(type) ? "问题描述" : "问题类型：" + type);
        EditText contentEt = findViewById(R.id.m_content_et);
        EditText contactEt = findViewById(R.id.m_contact_et);
        findViewById(R.id.m_submit_tv).setOnClickListener(v -> {
            // Only the content is required; the contact field may stay empty.
            if (StringUtil.isEmpty(contentEt.getText().toString().trim())) {
                showToast("请填写反馈内容");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // A missing type is sent as an empty string, so the request always carries the key.
            params.put("type", StringUtil.isEmpty(type) ? "" : type);
            params.put("content", contentEt.getText().toString().trim());
            params.put("contact", contactEt.getText().toString().trim());
            submit(params);
        });
    }

    private void submit(HashMap<String, Object> params) {
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10003", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                showToast("提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // An empty server message falls back to a fixed text so a failure is never silent.
                showToast(StringUtil.isEmpty(msg) ? "提交失败，请重试" : msg);
            }
        });
    }
}
