/*
 * Shows outline entries as a plain list, one string per row, in the step-writing outline layout.
 * Each row has a title and a delete icon, and only the title is filled in for each position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * <pre>
 *     desc   : 大纲列表适配器
 * </pre>
 */
public class OutlineAdapter extends BaseListAdapter<String> {
    public OutlineAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OutlineViewHolder();
    }


    private final class OutlineViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleText;
        private final ImageView deleteIcon;

        private OutlineViewHolder() {
            super(R.layout.item_step_write_outline_list);
            titleText = findViewById(R.id.tv_title);
            deleteIcon = findViewById(R.id.iv_delete);
        }

        @Override
        public void bind(int position) {
            // The string is shown as it is; bind does not touch the delete icon, so it keeps the
            // state the layout gives it.
            String item = getItem(position);
            titleText.setText(item);
        }
    }

}
