/*
 * Shows saved favourite records in a BaseQuickAdapter list, one text row per HistoryRecord, and
 * declares LoadMoreModule so the library's load-more support is available for paging.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * <pre>
 *     desc   : 收藏记录列表适配器
 * </pre>
 */
public class FavRecordAdapter extends BaseQuickAdapter<HistoryRecord, FavRecordAdapter.FavRecordViewHolder>
        implements LoadMoreModule {
    public FavRecordAdapter() {
        super(R.layout.item_fav_records);
    }

    @Override
    protected void convert(@NonNull FavRecordViewHolder helper, HistoryRecord item) {
        TextView textView = helper.getView(R.id.content_tv);
        // Only the record text is shown; no other HistoryRecord field is bound.
        textView.setText(item.record);
    }

    static class FavRecordViewHolder extends BaseViewHolder {
        public FavRecordViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
