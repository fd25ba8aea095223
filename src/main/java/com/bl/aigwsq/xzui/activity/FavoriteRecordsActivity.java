/*
 * Lists the stored favorites by observing the favorites query and pushing each result into the
 * adapter. Every new result replaces the adapter's data and toggles the empty view.
 */
package com.bl.aigwsq.xzui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.ui.adapter.rv.FavRecordAdapter;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * The collected chat answers, newest first.
 */
public class FavoriteRecordsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_list;
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");
        View emptyView = findViewById(R.id.m_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.m_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FavRecordAdapter adapter = new FavRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Integer.MAX_VALUE as the limit asks for every record; with this activity as the
        // lifecycle owner, updates stop once it is destroyed.
        AppDatabase.favoriteDao().getLatestFavorites(Integer.MAX_VALUE).observe(this, records -> {
            adapter.setNewInstance(records);
            // A null or empty result shows the empty view and hides nothing else.
            emptyView.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
