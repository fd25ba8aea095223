/*
 * Draws OriginalExtraInfo tags as text buttons whose text color and background follow the item's
 * selected flag.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.OriginalExtraInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * <br>功    能：原创附加功能的标签列表
 */
public class OriginalExtraAdapter extends BaseQuickAdapter<OriginalExtraInfo, OriginalExtraAdapter.OriginalExtraViewHolder> {

    public OriginalExtraAdapter() {
        super(R.layout.adapter_original_extra_function);
    }

    @Override
    protected void convert(@NonNull OriginalExtraViewHolder helper, OriginalExtraInfo item) {

        TextView textView = helper.getView(R.id.original_function_btn);
        textView.setText(item.getExtraText());
        // Both branches set color and background because a recycled view keeps what the previous
        // row gave it: selected rows get white text on rect_5490ff_14, others title_color on
        // rect_ebf2ff_14.
        if (item.isSelect()){
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.rect_5490ff_14);
        }else {
            textView.setTextColor(getContext().getResources().getColor(R.color.title_color));
            textView.setBackgroundResource(R.drawable.rect_ebf2ff_14);
        }
    }

    static class OriginalExtraViewHolder extends BaseViewHolder {

        public OriginalExtraViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
