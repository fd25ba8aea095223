/*
 * Lets the user pick one of the strings passed in the "words" extra or type their own, then
 * returns the trimmed text as the "text" extra with RESULT_OK. Tapping a row through onItemClick
 * copies that word into the input box, so the list only fills the box and the box alone decides
 * what is returned. The back button closes with no result, and an empty box keeps the screen open.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.ui.adapter.StringTagAdapter;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * Picks a text from the "words" it is given, or takes one typed in, and hands it back as "text".
 */
public class TextWordActivity extends BaseActivity {
    LinearLayout mRootLl;
    TextView mTitleTv;
    ListView mTxtLv;
    TextView mNextTv;
    EditText mInputEt;

    private StringTagAdapter adapter;
    /**
     * The same array the adapter shows, so a row position from onItemClick indexes it directly.
     */
    private String[] words;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_word;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtil.isEmpty(title) ? "选择文字" : title);
        words = getIntent().getStringArrayExtra("words");
        // A missing extra becomes an empty array, so the adapter never gets null and the list is
        // simply empty.
        if (words == null) {
            words = new String[0];
        }
        adapter = new StringTagAdapter(this, words);
        // Starts at -1, an index no row has.
        adapter.setSelectedPosition(-1);
        mTxtLv.setAdapter(adapter);
    }

    void onItemClick(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        mInputEt.setText(words[position]);
        // Moves the cursor to the end so further typing appends to the chosen word.
        mInputEt.setSelection(mInputEt.length());
    }

    void onClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if (v.getId() == R.id.m_next_tv) {
            // Trimmed before the check, so input made only of spaces counts as empty and shows the
            // toast.
            String text = mInputEt.getText().toString().trim();
            if (StringUtil.isEmpty(text)) {
                showToast("请输入或选择文字");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("text", text));
            finish();
        }
    }
}
