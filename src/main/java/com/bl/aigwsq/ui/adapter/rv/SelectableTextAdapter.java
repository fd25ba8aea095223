/*
 * Shows TextBean rows with a title and an icon and highlights one row by its adapter position. The
 * highlighted row's container is marked selected, its title uses the theme colour and its icon
 * uses imgId2. Every other row uses the title colour and imgId. Changing the selection redraws
 * every row, so exactly the rows at the old and new positions switch styles.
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
import com.bl.aigwsq.network.requests.bean.TextBean;

public class SelectableTextAdapter extends BaseListAdapter<TextBean> {

    /**
     * Starts at 1, so the second row is highlighted before any selection is made; a value outside
     * the list range highlights no row.
     */
    private int selectedPosition = 1;
    private int layoutResId =R.layout.item_orginal_extra;

    public SelectableTextAdapter(Context context) {
        super(context);
    }

    public SelectableTextAdapter(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectableViewHolder();
    }

    /**
     * A full refresh is used because both the previously highlighted row and the new one must be
     * rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    private final class SelectableViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView = findViewById(R.id.content_tv);
        private final ImageView iconView = findViewById(R.id.iv);
        private final LinearLayout itemLayout = findViewById(R.id.item_ll);

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            titleView.setText(item.title);
            // Compares the bound adapter position with selectedPosition, so the highlight follows
            // the position, not the item, if the list changes.
            if (position == selectedPosition){
                itemLayout.setSelected(true);
                titleView.setTextColor(getColor(R.color.theme_color));
                iconView.setBackgroundResource(item.imgId2);
            }else {
                itemLayout.setSelected(false);
                titleView.setTextColor(getColor(R.color.title_color));
                iconView.setBackgroundResource(item.imgId);
            }

        }

        private SelectableViewHolder() {
            super(layoutResId);
        }
    }
}
