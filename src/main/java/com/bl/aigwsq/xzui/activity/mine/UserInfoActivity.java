/*
 * Shows the nickname, user id and phone number held in UserManager's static fields.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * The signed-in user's profile as UserManager keeps it.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
        TextView content = findViewById(R.id.m_content_tv);
        // Values are joined as they are, so after sign-out, which sets them to empty strings, each
        // label stands alone.
        content.setText("昵称：" + UserManager.nickname + "\n用户ID：" + UserManager.userId + "\n手机号：" + UserManager.phone);
    }
}
