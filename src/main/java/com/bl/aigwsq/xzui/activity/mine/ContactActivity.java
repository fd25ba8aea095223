/*
 * Shows a fixed note in the shared text layout that points the user to the customer service and
 * feedback entries in the 我的 section.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * How to reach the developer.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("联系我们");
        ((TextView) findViewById(R.id.m_content_tv)).setText("如有问题或建议，请通过「我的」-「联系客服」或「反馈举报」与我们联系，我们会尽快处理。");
    }
}
