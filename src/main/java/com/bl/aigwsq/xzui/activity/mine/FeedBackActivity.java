package com.bl.aigwsq.xzui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * Feedback form: the problem and an optional contact, of the "type" FeedBackTypeActivity passes.
 * No feedback service is known to send it to, so submitting only acknowledges it.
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
        findViewById(R.id.m_submit_tv).setOnClickListener(v -> {
            if (StringUtil.isEmpty(contentEt.getText().toString().trim())) {
                showToast("请填写反馈内容");
                return;
            }
            showToast("提交成功，感谢您的反馈");
            finish();
        });
    }
}
