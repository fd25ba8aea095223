/*
 * Shows SortInfo documents and narrows them with a case-insensitive title search. setItems hands
 * the list to the base adapter as the visible list and also copies it into allDocs, so filter can
 * clear the visible list in place and refill it from the copy. Each row shows title and content,
 * plus a badge holding the title's first character on one of seven backgrounds chosen by position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文档列表的Adapter
 */
public class DocumentAdapter extends BaseListAdapter<SortInfo> {

    /**
     * Full set of documents from the last setItems; filter reads from it and never changes it.
     */
    List<SortInfo> allDocs = new ArrayList<>();

    public DocumentAdapter(@NonNull Context context) {
        super(context);
    }

    public void filter(String text) {
        if (!StringUtil.isEmpty(text)) {
            // Backslashes are removed before matching, e.g. "re\port" searches for "report".
            text = text.replaceAll("\\\\","");
        }
        // Clears the list held by the base adapter, which is the one passed to setItems; the
        // allDocs copy keeps the originals.
        getItems().clear();
        // 按字面文本匹配，忽略大小写
        Pattern pattern = Pattern.compile("(?i)"+ Pattern.quote(String.valueOf(text)));
        // Pattern.quote makes the text literal, and an empty text matches every title, which
        // restores the full list.
        for (int i = 0 ; i < allDocs.size() ; i ++) {
            Matcher matcher = pattern.matcher(allDocs.get(i).title);
            // find accepts the text anywhere in the title, so "port" keeps "Annual Report".
            if (matcher.find()) {
                getItems().add(allDocs.get(i));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<SortInfo> items) {
        super.setItems(items);
        // Cleared and refilled rather than reassigned, so allDocs stays a separate list from the
        // visible one that filter edits.
        allDocs.clear();
        if (items != null) {
            allDocs.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new DocumentViewHolder(R.layout.item_sub_document_list);
    }

    private class DocumentViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        TextView titleView;
        TextView contentView;
        TextView firstView;
        public DocumentViewHolder(int layoutId) {
            super(layoutId);
            titleView = findViewById(R.id.tv_title);
            contentView = findViewById(R.id.tv_content);
            firstView = findViewById(R.id.tv_first);
        }

        @Override
        public void bind(final int pos) {
            titleView.setText(getItem(pos).title);
            contentView.setText(getItem(pos).content);

            // Cycles the seven badge backgrounds by row position: rows 0 and 7 get bg0, row 9 gets
            // bg2.
            int bgIndex = pos % 7;

            if (bgIndex == 0) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg0);
            } else if (bgIndex == 1) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg1);

            } else if (bgIndex == 2) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg2);

            } else if (bgIndex == 3) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg3);
            } else if (bgIndex == 4) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg4);
            } else if (bgIndex == 5) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg5);
            }else if (bgIndex == 6) {
                firstView.setBackgroundResource(R.mipmap.icon_docu_bg6);
            }

            // Badge text is the title's first character; substring(0,1) needs a non-empty title.
            firstView.setText(getItem(pos).title.substring(0,1));
        }
    }
}
