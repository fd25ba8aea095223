package com.bl.aigwsq.xzui.activity.personal;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * The algorithm notice: what the generation algorithm does with the user's input.
 */
public class AlgorithmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("算法备案信息");
        ((TextView) findViewById(R.id.m_content_tv)).setText(getString(R.string.app_name)
                + "使用生成式文本算法：根据用户输入的主题、要求和文字生成、改写或续写文本。"
                + "生成结果仅供参考，用户输入只用于本次生成。");
    }
}
