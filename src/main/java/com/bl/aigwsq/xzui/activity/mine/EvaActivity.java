/*
 * Shows a rating request with the app name in the shared text layout and reveals its action
 * button, which opens this app's page in the app market.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * Asks for a rating and opens the app's page in the app market.
 */
public class EvaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("给个好评");
        ((TextView) findViewById(R.id.m_content_tv)).setText("喜欢" + getString(R.string.app_name) + "吗？到应用市场给我们评个分吧。");
        TextView action = findViewById(R.id.m_action_tv);
        action.setText("去评价");
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                showToast("未找到应用市场");
            }
        });
    }
}
