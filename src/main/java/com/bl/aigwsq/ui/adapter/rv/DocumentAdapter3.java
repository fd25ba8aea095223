/*
 * Shows documents as rows with a title, content and a one-letter badge, and narrows them by title.
 * setItems gives the list to the base adapter and also copies it into allItems. filter then
 * rebuilds the displayed list from that copy on each call, so each new query is checked against
 * the full set rather than against the last result. bind picks one of seven badge backgrounds from
 * the row position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 文档类型列表适配器，支持标题过滤。
 * </pre>
 */
public class DocumentAdapter3 extends BaseListAdapter<TextBean> {
    /**
     * Full copy of the last list given to setItems; filter reads from it and never changes it.
     */
    private List<TextBean> allItems;

    public DocumentAdapter3(@NonNull Context context) {
        super(context);
        this.allItems = new ArrayList<>();
    }

    /**
     * Keeps items whose title contains text exactly, case-sensitive, after backslashes are removed.
     * The query is quoted, so regex characters match literally. Items with an empty title are
     * always dropped.
     */
    public void filter(String text){
        if (!StringUtil.isEmpty(text)) text = text.replaceAll("\\\\","");
        // The displayed list is emptied before matching, so it ends up holding only the matches,
        // in their allItems order.
        getItems().clear();
        // An empty query quotes to a pattern that find() matches at the start of any title, so
        // filtering with "" brings back every item that has a non-empty title.
        Pattern pattern = Pattern.compile(Pattern.quote(text));
        for (int i=0;i<allItems.size();i++){
            if (!StringUtil.isEmpty(allItems.get(i).title)) {
                TextBean bean = allItems.get(i);
                if (pattern.matcher(bean.title).find()) {
                    getItems().add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<TextBean> items) {
        super.setItems(items);
        // Cleared before copying, so repeated calls replace the full set instead of adding to it;
        // a null list leaves it empty.
        allItems.clear();
        if (items!=null){
            allItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentViewHolder(R.layout.item_sub_document_list);
    }

    private class DocumentViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private TextView titleText,contentText,firstLetter;

        public DocumentViewHolder(int layoutId) {
            super(layoutId);
            titleText = findViewById(R.id.tv_title);
            contentText = findViewById(R.id.tv_content);
            firstLetter = findViewById(R.id.tv_first);
        }

        @Override
        public void bind(int position) {
            titleText.setText(getItem(position).title);
            contentText.setText(getItem(position).content);
            // Backgrounds repeat every seven rows; e.g. position 9 gives 9 % 7 = 2 and
            // icon_docu_bg2. Each branch sets a background, so a recycled row does not keep its
            // old one.
            int bgIndex = position % 7;
            if (bgIndex==0){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg0);
            }else if (bgIndex==1){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg1);
            }else if (bgIndex==2){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg2);
            }else if (bgIndex==3){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg3);
            }else if (bgIndex==4){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg4);
            }else if (bgIndex==5){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg5);
            }else if (bgIndex==6){
                firstLetter.setBackgroundResource(R.mipmap.icon_docu_bg6);
            }
            // The badge shows the first char of the title.
            firstLetter.setText(getItem(position).title.substring(0,1));
        }
    }
}
