/*
 * Lists DocumentInfoBean.SubTitle entries with their app display name and a selection icon, using
 * the same row layout as the keyword list. The icon is set from the item's selected flag on every
 * bind, so a recycled row never keeps another item's state.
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

public class SubTitleAdapter extends BaseListAdapter<DocumentInfoBean.SubTitle> {

    public SubTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubTitleViewHolder();
    }

    private final class SubTitleViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleView;
        private final ImageView selectView;

        private SubTitleViewHolder() {
            super(R.layout.item_step_write_title_example_list);
            titleView = findViewById(R.id.tv_title);
            selectView = findViewById(R.id.iv_select);
        }

        @Override
        public void bind(int position) {
            titleView.setText(getItem(position).getDictNameApp());
            // Unselected rows hide the icon with GONE, which also frees its layout space.
            if(getItem(position).isSelected()){
                selectView.setVisibility(View.VISIBLE);
            }else{
                selectView.setVisibility(View.GONE);
            }
        }
    }
}
