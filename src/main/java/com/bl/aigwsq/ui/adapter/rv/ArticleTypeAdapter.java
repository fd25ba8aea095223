/*
 * Lists article types in a RecyclerView through BaseListAdapter and highlights one selected row
 * with a selected state, white text and its selected icon, while other rows get title-colored text
 * and the unselected icon. setSelectedPosition refreshes only the old and new rows, and each
 * holder reads selectedPosition when it binds.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.ArticleTypeBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.baseutils.image.ImageLoader;
import sdk.logging.util.LogUtils;

public class ArticleTypeAdapter extends BaseListAdapter<ArticleTypeBean> {

    private int selectedPosition = 0;//选中的位置
    /**
     * Tracks the last highlighted index so that a selection change can redraw just that row.
     */
    private int previousPosition = selectedPosition;

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleViewHolder();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        // Example: with row 0 selected, setSelectedPosition(3) notifies row 0, which rebinds
        // unselected, then sets previousPosition to 3 and notifies row 3, which rebinds selected.
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        previousPosition = selectedPosition;
        notifyItemChanged(previousPosition);
    }

    private final class ArticleViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView contentView;
        private final ImageView iconView;
        private final LinearLayout itemLayout;

        private ArticleViewHolder() {
            // Reads layoutResId when the holder is built, after construction, so the value passed
            // to the two-argument constructor is the one used.
            super(layoutResId);
            contentView = findViewById(R.id.content_tv);
            iconView = findViewById(R.id.iv);
            itemLayout = findViewById(R.id.item_ll);
        }

        @Override
        public void bind(int position) {
            ArticleTypeBean item = getItem(position);
            // Logs every bound item as JSON.
            LogUtils.debug(GsonUtils.beanToJson(item));
            contentView.setText(item.getContent());
            if (position == selectedPosition) {
                itemLayout.setSelected(true);
                contentView.setTextColor(getColor(R.color.white));
                ImageLoader.with(getContext()).options(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "").load(item.getSelectIcon()).into(iconView);
            } else {
                itemLayout.setSelected(false);
                contentView.setTextColor(getColor(R.color.title_color));
                ImageLoader.with(getContext()).options(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "").load(item.getUnSelectIcon()).into(iconView);
            }
        }
    }

    /**
     * This initializer runs before the two-argument constructor body, which then overwrites the
     * value.
     */
    private int layoutResId = R.layout.item_article_type;

    public ArticleTypeAdapter(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }
}
