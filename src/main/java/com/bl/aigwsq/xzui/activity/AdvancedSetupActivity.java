/*
 * Screen where the user picks an article type and subtype, reader and style options, and a
 * modification level, then returns those choices to the caller. initView reads the option lists
 * and the starting level from the launching Intent. It builds one adapter per RecyclerView and
 * wires click listeners that move each adapter's selection. Reader and style strings are paired
 * two per row into TextBean items. On OK, the chosen subtype, reader names and style names go back
 * as a three-item string list under "key", with the level index under "key_index". Cancel and back
 * finish without setting a result.
 */
package com.bl.aigwsq.xzui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.ArticleTypeBean;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.ui.adapter.rv.ArticleTypeAdapter;
import com.bl.aigwsq.ui.adapter.rv.BaseRecyclerAdapter.BaseItemHolder;
import com.bl.aigwsq.ui.adapter.rv.SelectableTextAdapter;
import com.bl.aigwsq.ui.adapter.rv.TextSelectAdapter;
import com.bl.aigwsq.ui.adapter.rv.TextSelectAdapter2;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSetupActivity extends BaseActivity {
    /**
     * Shows the subtypes of the selected article type. Its items are replaced whenever another
     * type is tapped.
     */
    TextSelectAdapter subTypeAdapter;
    private ArrayList<String> readerList = null;
    private ArrayList<String> styleList = null;
    /**
     * Seeded in initView with the first article type's subtypes.
     */
    private ArrayList<String> subTypeList = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = null;
    @BindView(R.id.article_type_rv)
    RecyclerView mArticleTypeRv;
    @BindView(R.id.article_type_rv2)
    RecyclerView mArticleTypeRv2;
    @BindView(R.id.reader_rv)
    RecyclerView mReaderRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.modification_range_rv)
    RecyclerView mModificationRangeRv;

    TextSelectAdapter2 readerAdapter;
    TextSelectAdapter2 styleAdapter;
    ArticleTypeAdapter articleTypeAdapter;
    SelectableTextAdapter modificationRangeAdapter;

    /**
     * Filled by buildReaderBeans, and the adapter receives this same list.
     */
    private List<TextBean> readerBeans = new ArrayList<>();
    private List<TextBean> styleBeans = new ArrayList<>();


    // Two entries per row: even indices start a new bean, odd ones attach to the previous one
    private List<TextBean> buildReaderBeans() {
        for (int i = 0; i < readerList.size(); i++) {
            // The third argument is true only for i == 0, since readerBeans is empty only at that
            // point. Example: [a, b, c] gives two beans, a with b attached, and c alone.
            TextBean itemBean = new TextBean(readerList.get(i), i, readerBeans.isEmpty());
            if (i % 2 == 0) {
                readerBeans.add(itemBean);
            } else {
                readerBeans.get(readerBeans.size() - 1).mTextBean = itemBean;
            }
        }
        return readerBeans;
    }


    private void onStyleSecondClick(RecyclerView parent, View itemView, int position) {
        // Passing 2 targets the second entry of the row at this position. The first-entry handlers
        // pass 1.
        styleAdapter.onItemClick(position, 2);
    }

    private void onStyleFirstClick(RecyclerView parent, View itemView, int position) {
        styleAdapter.onItemClick(position, 1);
    }


    private List<TextBean> buildModificationItems() {
        List<TextBean> modificationItems = new ArrayList<>();
        // The ids 0 to 2 equal the list positions, so the key_index value works as a position in
        // this list.
        modificationItems.add(new TextBean(0, "润色", R.mipmap.ic_extra_un_1, R.mipmap.ic_extra_1));
        modificationItems.add(new TextBean(1, "改写", R.mipmap.ic_extra_un_2, R.mipmap.ic_extra_2));
        modificationItems.add(new TextBean(2, "创意", R.mipmap.ic_extra_un_3, R.mipmap.ic_extra_3));
        return modificationItems;
    }

    private void onReaderFirstClick(RecyclerView parent, View itemView, int position) {
        readerAdapter.onItemClick(position, 1);
    }

    private void onReaderSecondClick(RecyclerView parent, View itemView, int position) {
        readerAdapter.onItemClick(position, 2);
    }


    private List<TextBean> buildStyleBeans() {
        for (int i = 0; i < styleList.size(); i++) {
            // Same pairing as buildReaderBeans: each odd-index style attaches to the previous
            // bean, and only index 0 gets true.
            TextBean itemBean = new TextBean(styleList.get(i), i, styleBeans.isEmpty());
            if (i % 2 == 0) {
                styleBeans.add(itemBean);
            } else {
                styleBeans.get(styleBeans.size() - 1).mTextBean = itemBean;
            }
        }
        return styleBeans;
    }


    @Override
    protected void initView() {
        applyImmersionBarTo(findViewById(R.id.m_root_ll));
        setTitle("高级设置");
        Intent data = getIntent();
        // All three lists must be present. They are iterated and articleTypes.get(0) is read below
        // without null checks.
        styleList = data.getStringArrayListExtra("styLe");
        readerList = data.getStringArrayListExtra("reader");
        articleTypes = data.getParcelableArrayListExtra("articleType");
        // Defaults to 1 when the caller passes no level.
        int index = data.getIntExtra("key_index", 1);

        articleTypeAdapter = new ArticleTypeAdapter(this);
        articleTypeAdapter.setItems(articleTypes);
                articleTypeAdapter.setOnItemClickListener(new BaseItemHolder.ItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View itemView, int position) {
                        // Choosing a type replaces the subtype list with that type's items and
                        // selects position 0.
                        articleTypeAdapter.setSelectedPosition(position);
                        subTypeAdapter.setDataAndSelect(articleTypeAdapter.getItems().get(position).getList(), 0);
                    }
                });
        mArticleTypeRv.setAdapter(articleTypeAdapter);
        mArticleTypeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        // Starts on the first article type's subtypes, so articleTypes needs at least one entry.
        subTypeList.addAll(articleTypes.get(0).getList());
        subTypeAdapter = new TextSelectAdapter(this);
        subTypeAdapter.setItems(subTypeList);
        // Position 1 is preselected only when there are three or more subtypes. Otherwise
        // setSelectedPosition is not called here.
        if (subTypeAdapter.getItems() != null && subTypeAdapter.getItems().size() > 2) {
            subTypeAdapter.setSelectedPosition(1);
        }
        subTypeAdapter.setOnItemClickListener(new BaseItemHolder.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                subTypeAdapter.setSelectedPosition(position);
            }
        });
        mArticleTypeRv2.setAdapter(subTypeAdapter);
        mArticleTypeRv2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        //阅读者
        readerAdapter = new TextSelectAdapter2(this);
        readerAdapter.setItems(buildReaderBeans());
        // Child ids ll and ll2 are the two entries of a paired row, routed to modes 1 and 2.
        readerAdapter.setOnChildClickListener(R.id.ll, (parent, itemView, position) -> onReaderFirstClick(parent, itemView, position));
        readerAdapter.setOnChildClickListener(R.id.ll2, (parent, itemView, position) -> onReaderSecondClick(parent, itemView, position));
        // Only the reader adapter gets select mode 1 here. The style adapter keeps whatever mode
        // TextSelectAdapter2 starts with.
        readerAdapter.setSelectMode(1);
        mReaderRv.setAdapter(readerAdapter);
        mReaderRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        //风格
        styleAdapter = new TextSelectAdapter2(this);
        styleAdapter.setItems(buildStyleBeans());
        styleAdapter.setOnChildClickListener(R.id.ll, (parent, itemView, position) -> onStyleFirstClick(parent, itemView, position));
        styleAdapter.setOnChildClickListener(R.id.ll2, (parent, itemView, position) -> onStyleSecondClick(parent, itemView, position));
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        //修改幅度
        modificationRangeAdapter = new SelectableTextAdapter(this);
        modificationRangeAdapter.setItems(buildModificationItems());
        // Starts at the level passed in key_index, the same key that OK writes back.
        modificationRangeAdapter.setSelectedPosition(index);
        modificationRangeAdapter.setOnItemClickListener(new BaseItemHolder.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                modificationRangeAdapter.setSelectedPosition(position);

            }
        });
        mModificationRangeRv.setAdapter(modificationRangeAdapter);
        mModificationRangeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }


    @OnClick({R.id.m_back_iv, R.id.cancel_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        // Back and cancel share one branch and set no result.
        switch (view.getId()) {
            case R.id.cancel_tv:
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.ok_tv:
                ArrayList<String> list = new ArrayList<>();
                // The order is fixed: index 0 is the subtype, 1 the reader names and 2 the style
                // names.
                list.add(subTypeAdapter.getSelectedItem());
                list.add(readerAdapter.getSelectedNames());
                list.add(styleAdapter.getSelectedNames());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("key", list);
                // The level is sent separately as an int rather than inside the string list.
                intent.putExtra("key_index", modificationRangeAdapter.getSelectedPosition());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_setup;
    }
}
