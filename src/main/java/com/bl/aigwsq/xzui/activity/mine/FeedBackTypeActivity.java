/*
 * Lists four fixed feedback kinds; tapping one opens FeedBackActivity with that kind as "type" and
 * closes this list.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bl.app.R;
import com.bl.aigwsq.ui.adapter.PersonalAdapter;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * Picks the kind of feedback, then opens the feedback form with it as "type".
 */
public class FeedBackTypeActivity extends BaseActivity {
    private static final String[] TYPES = {"功能异常", "会员与支付", "内容违规举报", "其他建议"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_list;
    }

    @Override
    protected void initView() {
        setTitle("反馈类型");
        // The shared list layout holds both a RecyclerView and a ListView; this screen uses the
        // ListView alone.
        findViewById(R.id.m_list_rv).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.m_list_lv);
        listView.setVisibility(View.VISIBLE);
        PersonalAdapter adapter = new PersonalAdapter(this);
        adapter.setData(TYPES);
        adapter.setMode(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, FeedBackActivity.class);
            // The adapter holds the same TYPES array, so the tapped position maps straight onto
            // its label.
            intent.putExtra("type", TYPES[position]);
            startActivity(intent);
            // Closed so that Back from the form skips this list.
            finish();
        });
    }
}
