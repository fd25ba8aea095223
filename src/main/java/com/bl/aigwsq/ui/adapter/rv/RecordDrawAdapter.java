/*
 * Shows AI drawing history images through BaseQuickAdapter: convert loads each record's URL into
 * the row's image view through ImageLoader. Implementing LoadMoreModule lets the library attach
 * its load-more support to this adapter.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.RecordAIDrawResult;
import com.bl.baseutils.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RecordDrawAdapter extends BaseQuickAdapter<RecordAIDrawResult.DataDTO, RecordDrawAdapter.DrawViewHolder>
        implements com.chad.library.adapter.base.module.LoadMoreModule {
    public RecordDrawAdapter() {
        super(R.layout.item_history_records_ai_draw);
    }

    @Override
    protected void convert(@NonNull DrawViewHolder holder, RecordAIDrawResult.DataDTO item) {
        ImageLoader.with(getContext()).defaultOptions().load(item.getUrl()).into(holder.imageView);
    }

    static class DrawViewHolder extends BaseViewHolder {
        private final ImageView imageView;

        public DrawViewHolder(@NonNull View view) {
            super(view);
            // The image view is looked up once per holder and reused for every record bound to it.
            imageView = findView(R.id.round_image_view);
        }
    }
}
