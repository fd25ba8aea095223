/*
 * Shows SortInfo entries as rows with a title, a description and an icon, and filters them by
 * title without regard to case. The icon is looked up in Utils.getWorkSortMap() by the item's
 * promptId and loaded with a placeholder image. setNewInstance stores a backup copy of the list it
 * receives. filterSorts rebuilds the adapter's own data from that copy, so filtering works on the
 * list last passed to setNewInstance.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.baseutils.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortAdapter extends BaseQuickAdapter<SortInfo, SortAdapter.SortViewHolder> {
    public SortAdapter() {
        super(R.layout.item_sort_work);
    }

    @Override
    protected void convert(@NonNull SortViewHolder holder, SortInfo item) {
        holder.titleView.setText(item.title);
        holder.descView.setText(item.content);
        // The placeholder shows until the image loader fills the icon from the value mapped to
        // promptId.
        ImageLoader.with(getContext()).placeholder(R.mipmap.ic_create_zhi)
                .load(Utils.getWorkSortMap().get(item.promptId))
                .into(holder.iconView);
    }

    /**
     * Unfiltered backup; filterSorts reads it but never changes it, so a wider search can bring
     * back items that a narrower one removed.
     */
    List<SortInfo> allSorts = new ArrayList<>();

    @Override
    public void setNewInstance(@Nullable List<SortInfo> newData) {
        super.setNewInstance(newData);
        allSorts.clear();
        if (newData != null) {
            allSorts.addAll(newData);
        }
    }

    public void filterSorts(String searchText) {
        if (!StringUtil.isEmpty(searchText)) {
            searchText = searchText.replaceAll("\\\\", "");//搜索中不匹配转义字符，避免崩溃
        }
        // The displayed data is emptied first, so it ends up holding only the matches, in backup
        // order.
        getData().clear();

        // The (?i) prefix makes the match ignore case and quoting makes the text literal, e.g.
        // "Ab" becomes (?i)\QAb\E, which finds "cAB" and "xaby"; String.valueOf turns a null
        // search into the text "null".
        searchText = "(?i)" + Pattern.quote(String.valueOf(searchText));
        Pattern pattern = Pattern.compile(searchText);
        for (int i = 0; i < allSorts.size(); i++) {
            Matcher matcher = pattern.matcher(allSorts.get(i).title);
            if (matcher.find()) { // 保留包含搜索文本的标题
                getData().add(allSorts.get(i));
            }
        }
        notifyDataSetChanged();
    }


    /**
     * The three views are looked up once, when the holder is built, and reused on every convert
     * call.
     */
    static class SortViewHolder extends BaseViewHolder {
        private final TextView titleView = findView(R.id.title_tv);
        private final TextView descView = findView(R.id.desc_tv);
        private final ImageView iconView = findView(R.id.iv);

        public SortViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
