package com.bl.aigwsq.xzui.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.fragment.DocumentFragment;
import com.bl.aigwsq.xzui.fragment.HomeFragment;
import com.bl.aigwsq.xzui.fragment.MineNewFragment;
import com.bl.aigwsq.xzui.fragment.WritingFragment;
import com.bl.app.R;

/**
 * Main screen: the home, writing, document and "我的" tabs behind a bottom bar.
 */
public class HomeActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_writing, R.id.tab_document, R.id.tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Creates every tab at start, the first last so that it shows, and each loads its data at
        // once: search reads the 公文 list that the writing tab's first page stores.
        for (int i = TAB_IDS.length - 1; i >= 0; i--) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
            showTab(i);
        }
    }

    /** Switches to the writing tab; HomeFragment calls it for a hot-writing tile without text. */
    public void showWritingTab() {
        showTab(1);
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.home_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFF2B6BF3 : 0xFF666666);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new WritingFragment();
            case 2:
                return new DocumentFragment();
            case 3:
                return new MineNewFragment();
            default:
                return new HomeFragment();
        }
    }
}
