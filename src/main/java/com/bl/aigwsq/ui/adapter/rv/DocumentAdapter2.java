/*
 * Lists DocumentInfoBean entries as a title, a description and a first-letter badge, with
 * case-insensitive title filtering. setItems keeps a full copy in documents next to the shown
 * list, and filter rebuilds the shown list from that copy, so filter has nothing to match until
 * setItems has run.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentAdapter2 extends BaseListAdapter<DocumentInfoBean> {
    /**
     * Read when each holder is built; the two-argument constructor replaces it.
     */
    private int layoutRes = R.layout.item_sub_document_list;
    /**
     * Unfiltered copy of the last setItems list; filter only reads it.
     */
    List<DocumentInfoBean> documents = new ArrayList<>();
    public DocumentAdapter2(Context context) {
        super(context);
    }

    /**
     * Replaces the shown items with the documents whose title contains key as literal text,
     * ignoring case, then refreshes the whole list. Backslashes are stripped first; an empty key
     * matches every title, and a null key becomes the text "null".
     */
    public void filter(String key){
        if(!StringUtil.isEmpty(key)){
            key = key.replaceAll("\\\\","");
        }
        getItems().clear();
        // 按字面文本不区分大小写匹配
        Pattern regex = Pattern.compile("(?i)"+Pattern.quote(String.valueOf(key)));
        //遍历原始数据
        for (int i=0;i<documents.size() ;i++){
            Matcher matcher = regex.matcher(documents.get(i).getTitle());
            if(matcher.find()){
                getItems().add(documents.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public DocumentAdapter2(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentViewHolder();
    }

    private final class DocumentViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleView;
        private final TextView descView;
        private final TextView firstCharView;

        private DocumentViewHolder() {
            super(layoutRes);
            titleView = findViewById(R.id.tv_title);
            descView = findViewById(R.id.tv_content);
            firstCharView = findViewById(R.id.tv_first);
        }

        @Override
        public void bind(int position) {
            DocumentInfoBean item = getItem(position);
            titleView.setText(item.getTitle());
            descView.setText(item.getDesc());
            // The badge background cycles through seven images by position; e.g. position 9 uses
            // bg2.
            int bgIndex = position%7;
            if(bgIndex == 0){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg0);
            }else if(bgIndex == 1){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg1);
            }else if(bgIndex == 2){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg2);
            }else if(bgIndex == 3){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg3);
            }else if(bgIndex == 4){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg4);
            }else if(bgIndex == 5){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg5);
            }else if(bgIndex == 6){
                firstCharView.setBackgroundResource(R.mipmap.icon_docu_bg6);
            }
            // The badge shows the title's first character, so titles must be non-empty.
            firstCharView.setText(item.getTitle().substring(0,1));
        }
    }

    @Override
    public void setItems(@Nullable List<DocumentInfoBean> items) {
        // Calls super first, then mirrors the list into documents; a null list leaves documents
        // empty.
        super.setItems(items);
        documents.clear();
        if(items!=null){
            documents.addAll(items);
        }
    }
}
