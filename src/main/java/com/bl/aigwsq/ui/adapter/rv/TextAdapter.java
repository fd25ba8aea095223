/*
 * Shows plain strings, one per row, in the content_tv view of a layout chosen at construction.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

public class TextAdapter extends BaseListAdapter<String> {
    /**
     * Defaults to item_text; it is read when each holder is created, so the two-argument
     * constructor's value applies to every row.
     */
    private int layoutRes = R.layout.item_text;
    public TextAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    private final class TextViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentView;

        private TextViewHolder() {
            super(layoutRes);
            contentView = findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position) {
            contentView.setText(getItem(position));
        }
    }

    public TextAdapter(Context context,int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }
}
