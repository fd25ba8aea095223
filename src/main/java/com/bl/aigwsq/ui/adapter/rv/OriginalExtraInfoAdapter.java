/*
 * Lists rewrite options as text chips, each styled by its item's own isSelect flag. The adapter
 * never changes that flag. Selection state lives only in the items, so after changing it the
 * caller has to notify the adapter before the chips are drawn again.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.OriginalExtraInfo;

/**
 * <pre>
 *     desc   : 改写功能选项适配器，选中项高亮显示。
 * </pre>
 */
public class OriginalExtraInfoAdapter extends BaseListAdapter<OriginalExtraInfo> {

    public OriginalExtraInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExtraInfoViewHolder();
    }


    private final class ExtraInfoViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView contentText;

        private ExtraInfoViewHolder() {
            super(R.layout.item_rewrite_function_list);
            contentText = findViewById(R.id.tv_content);
        }

        @Override
        public void bind(int position) {
            OriginalExtraInfo item = getItem(position);
            // Both branches set text colour and background together, so a recycled chip cannot mix
            // selected and unselected styles. The selected chip gets white text on the gradient,
            // and the others get title_color on the light fill.
            if (item.isSelect()){
                contentText.setTextColor(OriginalExtraInfoAdapter.this.getContext().getColor(R.color.white));
                contentText.setBackgroundResource(R.drawable.rect_gradient_6);
            }else{
                contentText.setTextColor(OriginalExtraInfoAdapter.this.getContext().getColor(R.color.title_color));
                contentText.setBackgroundResource(R.drawable.rect_eff5ff_6);
            }
            contentText.setText(item.getExtraText());
        }
    }

}
