/*
 * Shows DocumentInfoBean.SubKeyWord entries as selectable rows, each with the entry's app display
 * name and a check icon shown only when the entry is selected. The icon follows each item's own
 * selected flag at bind time, so a change appears only after the row is rebound.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;

public class SubKeyWordAdapter extends BaseListAdapter<DocumentInfoBean.SubKeyWord> {

    public SubKeyWordAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubKeyWordViewHolder();
    }

    private final class SubKeyWordViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleView;
        private final ImageView selectView;

        private SubKeyWordViewHolder() {
            super(R.layout.item_step_write_title_example_list);
            titleView = findViewById(R.id.tv_title);
            selectView = findViewById(R.id.iv_select);
        }

        @Override
        public void bind(int position) {
            titleView.setText(getItem(position).getDictNameApp());
            // GONE rather than INVISIBLE, so unselected rows do not reserve the icon's space.
            if(getItem(position).isSelected()){
                selectView.setVisibility(View.VISIBLE);
            }else{
                selectView.setVisibility(View.GONE);
            }
        }
    }
}
