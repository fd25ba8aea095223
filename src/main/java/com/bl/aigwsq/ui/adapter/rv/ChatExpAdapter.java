/*
 * Binds a list of TextBean entries into single-text rows with BaseQuickAdapter, showing each
 * bean's content in the tv view and registering that view for child-click callbacks.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChatExpAdapter extends BaseQuickAdapter<TextBean, ChatExpAdapter.ChatExpViewHolder> {
    public ChatExpAdapter() {
        super(R.layout.item_chat_exp);
        // Registers tv so taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.tv);
    }

    @Override
    protected void convert(@NonNull ChatExpViewHolder holder, TextBean item) {
        holder.textView.setText(item.content);
    }
    static class ChatExpViewHolder extends BaseViewHolder{
        private final TextView textView;
        public ChatExpViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = findView(R.id.tv);
        }
    }
}
