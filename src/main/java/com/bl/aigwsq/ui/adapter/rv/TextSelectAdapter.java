/*
 * bind marks each row's select icon from the current selection, and every setter refreshes the
 * whole list because any row may change state. A text match found during bind also fixes
 * selectedPosition, so later binds switch to comparing by index.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.utils.StringUtil;

import java.util.List;

/**
 * Single-choice text list. A selection is either an index or, when the index is -1, a text that
 * selects the row whose text equals it.
 */
public class TextSelectAdapter extends BaseListAdapter<String> {

    /**
     * A value of -1 means no index is chosen, and it is the only state in which selectedText is
     * consulted.
     */
    private int selectedPosition = -1;//选中的位置
    private String selectedText = null;//选中的文本

    public TextSelectAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the item at the current index as it stands, which is -1 when no index has been set
     * and no text match has been bound.
     */
    public String getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextSelectViewHolder();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataAndSelect(List<String> items, int selectedPosition) {
        // Replaces the items and the index together, then refreshes once.
        setItems(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedText(String text) {
        // Has no visible effect while an index other than -1 is selected, because bind compares
        // text only when the index is -1.
        selectedText = text;
        notifyDataSetChanged();
    }

    private final class TextSelectViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView contentView;
        private final ImageView selectIconView;

        private TextSelectViewHolder() {
            super(layoutResId);
            contentView = findViewById(R.id.content_tv);
            selectIconView = findViewById(R.id.select_iv);
        }

        @Override
        public void bind(int position) {
            contentView.setText(getItem(position));
            // Example: items A, B, C with index -1 and text "B": binding row 1 selects it and sets
            // the index to 1, and rows bound after that compare by index.
            if (selectedPosition == -1) {
                if (StringUtil.isEmpty(selectedText)) {
                    selectIconView.setSelected(false);
                } else {
                    // The first row bound whose text equals it is marked and its index recorded.
                    if (selectedText.equals(getItem(position))) {
                        selectIconView.setSelected(true);
                        selectedPosition = position;
                    } else {
                        selectIconView.setSelected(false);
                    }
                }
            } else {
                selectIconView.setSelected(selectedPosition == position);
            }
        }
    }

    private int layoutResId = R.layout.item_text_select;

    public TextSelectAdapter(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }
}
