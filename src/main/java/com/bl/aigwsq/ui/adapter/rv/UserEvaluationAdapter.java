/*
 * Shows TextBean entries as evaluation cards with a title, body text and a head image taken from
 * the bean's drawable resource id. The row layout comes from the constructor and is read when each
 * holder is built.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;

public class UserEvaluationAdapter extends BaseListAdapter<TextBean> {
    /**
     * The -1 start is always replaced, since each constructor assigns a layout before any holder
     * can be created.
     */
    private int itemLayoutRes = -1;

    public UserEvaluationAdapter(@NonNull Context context) {
        super(context);
        itemLayoutRes = R.layout.item_user_evaluation;
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserEvaluationViewHolder();
    }

    private final class UserEvaluationViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleView;
        private final TextView textView;
        private final ImageView headView;

        private UserEvaluationViewHolder() {
            super(itemLayoutRes);
            titleView = findViewById(R.id.title_tv);
            textView = findViewById(R.id.text_tv);
            headView = findViewById(R.id.head_iv);
        }

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            titleView.setText(item.title);
            textView.setText(item.text);
            // imgId must be a valid drawable resource id, since it is passed straight to
            // setImageResource.
            headView.setImageResource(item.imgId);
        }
    }

    public UserEvaluationAdapter(@NonNull Context context, int itemLayoutRes) {
        super(context);
        this.itemLayoutRes = itemLayoutRes;
    }
}
