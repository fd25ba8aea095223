/*
 * Lists example texts, each row showing a bean's title as its type label and its content below it,
 * in a row layout the caller can pick when building the adapter.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;

/**
 * <pre>
 *     desc   : 例文列表适配器，可指定条目布局。
 * </pre>
 */
public class ExampleAdapter extends BaseListAdapter<TextBean> {

    /**
     * Row layout resource, item_create_example_list unless the second constructor supplies one.
     * Each holder reads it when it is created, which is why both constructors set it straight
     * after super.
     */
    private int layoutId;

    public ExampleAdapter(Context context) {
        super(context);
        layoutId = R.layout.item_create_example_list;
    }

    public ExampleAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExampleViewHolder();
    }


    private final class ExampleViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView typeText;
        private final TextView contentText;

        private ExampleViewHolder() {
            super(layoutId);
            typeText = findViewById(R.id.tv_type);
            contentText = findViewById(R.id.tv_content);
        }

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            typeText.setText(item.title);
            contentText.setText(item.content);
        }
    }

}
