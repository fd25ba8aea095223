/*
 * Lists TextBean entries as a title with a local icon, using the list storage of BaseListAdapter
 * and one holder type for every row.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;

/**
 * 热门写作列表的Adapter
 */
public class HotWritingAdapter extends BaseListAdapter<TextBean> {

    public HotWritingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new WritingViewHolder();
    }

    private final class WritingViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final ImageView iconView;

        private WritingViewHolder() {
            super(R.layout.item_hot_writing_list);
            titleView = findViewById(R.id.tv_title);
            iconView = findViewById(R.id.iv_icon);
        }

        @Override
        public void bind(final int pos) {

            TextBean textBean = getItem(pos);
            titleView.setText(textBean.title);
            // imgId is used as a drawable resource id, not a URL.
            iconView.setImageResource(textBean.imgId);
        }
    }
}
