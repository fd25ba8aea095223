/*
 * Keeps an unfiltered copy of the TextBean list and shows only the items whose title contains a
 * search string, with each row showing the item title. setItems fills both the shown list and the
 * copy. filterTitles rebuilds the shown list from the copy, so filtering sees only what the last
 * setItems call passed in. The row layout defaults to item_document_list unless a layout id is
 * given to the constructor.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentAdapter4 extends BaseListAdapter<TextBean> {

    private int layoutResId=R.layout.item_document_list;
    /**
     * Unfiltered source for filterTitles; it is only replaced by setItems and never narrowed by a
     * search.
     */
    private List<TextBean> allItems = new ArrayList<>();

    public DocumentAdapter4(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    public DocumentAdapter4(Context context) {
        super(context);
    }

    /**
     * Backslashes are removed first, then the text is quoted so regex symbols match literally and
     * case is kept, e.g. "a.b" matches "xa.by" but not "aXb"; an empty search keeps every item
     * that has a title.
     */
    public void filterTitles(String searchText) {
        if (!StringUtil.isEmpty(searchText)) {
            searchText = searchText.replaceAll("\\\\", "");//搜索中不匹配转义字符，避免崩溃
        }

        // The shown list is emptied before refilling, so on each call it holds exactly the current
        // matches, in the order of allItems.
        getItems().clear();
        Pattern pattern = Pattern.compile(Pattern.quote(searchText));
        for (int i = 0; i < allItems.size(); i++) {
            // Items with an empty title are dropped for every search, including an empty one.
            if (!StringUtil.isEmpty(allItems.get(i).title)) {
                TextBean item = allItems.get(i);
                Matcher matcher = pattern.matcher(item.title);
                if (matcher.find()) { // 保留包含搜索文本的标题
                    getItems().add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentViewHolder();
    }

    @Override
    public void setItems(@Nullable List<TextBean> items) {
        super.setItems(items);
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
    }

    private final class DocumentViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView = findViewById(R.id.tv_title);
        private final TextView portalView = findViewById(R.id.tv_portal);

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            titleView.setText(item.title);
        }

        private DocumentViewHolder() {
            super(layoutResId);
        }
    }
}
