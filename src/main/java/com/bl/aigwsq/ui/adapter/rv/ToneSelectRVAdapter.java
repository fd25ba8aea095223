/*
 * Binds TextBean tone choices, using imgId as the icon background, title as the label and imgId2
 * as the row container background.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ToneSelectRVAdapter extends BaseQuickAdapter<TextBean, ToneSelectRVAdapter.Holder> {
    public ToneSelectRVAdapter() {
        super(R.layout.item_tone_select);
    }

    @Override
    protected void convert(@NonNull Holder holder, TextBean item) {
        holder.icon.setBackgroundResource(item.imgId);
        holder.title.setText(item.title);
        holder.container.setBackgroundResource(item.imgId2);
    }

    public static class Holder extends BaseViewHolder {

        /**
         * Field initializers run after super(view), so findView already has the item view to
         * search.
         */
        private final ImageView icon = findView(R.id.iv);
        private final TextView title = findView(R.id.tv);
        private final ConstraintLayout container = findView(R.id.cl);

        public Holder(@NonNull View view) {
            super(view);
        }
    }
}
