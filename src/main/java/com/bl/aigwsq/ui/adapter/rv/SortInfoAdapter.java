/*
 * Lists prompt categories with an icon, title, tip and favourite toggle, and narrows them by
 * title. As in DocumentAdapter3, setItems keeps a full copy that filter rebuilds from. The adapter
 * holds no favourites itself. They are stored as a JSON list under COLLECT_DATA through SPUtils,
 * read again on every bind and rewritten by the toggle, which then posts a RefreshEvent on RxBus
 * for other listeners.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.hwangjr.rxbus.RxBus;
import sdk.logging.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 分类列表适配器，支持标题过滤和收藏。
 * </pre>
 */
public class SortInfoAdapter extends BaseListAdapter<SortInfo> {
    /**
     * Full list from the last setItems; filter matches against it and leaves it unchanged.
     */
    List<SortInfo> allItems = new ArrayList<>();

    public SortInfoAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Keeps items whose title contains text, ignoring case. Backslashes are stripped first, and the
     * query is quoted so characters such as "." or "*" match literally; e.g. "a.b" matches "A.B"
     * but not "axb".
     */
    public void filter(String text){
        if (!StringUtil.isEmpty(text)) text = text.replaceAll("\\\\","");
        getItems().clear();
        // An empty query yields a pattern that matches at the start of any title, so filtering
        // with "" shows every item again.
        Pattern pattern = Pattern.compile("(?i)"+Pattern.quote(String.valueOf(text)));
        Matcher matcher;
        for (int i=0;i<allItems.size();i++){
            matcher = pattern.matcher(allItems.get(i).title);
            if (matcher.find()) {
                getItems().add(allItems.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<SortInfo> items) {
        super.setItems(items);
        allItems.clear();
        if (items!=null){
            allItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(R.layout.adapter_sort);
    }

    private class SortViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        ImageView picImage;
        TextView picText;
        ImageView collectIcon;
        TextView sortText,tipText;

        public SortViewHolder(int layoutId) {
            super(layoutId);
            picImage = findViewById(R.id.m_pic_iv);
            picText = findViewById(R.id.pic_tv);
            collectIcon = findViewById(R.id.collect_iv);
            sortText = findViewById(R.id.m_sort_tv);
            tipText = findViewById(R.id.m_tip_tv);
        }

        @Override
        public void bind(int position) {
            SortInfo data = getItem(position);
            // The icon is chosen by promptId from Utils.getCreateSortMap. An id missing from the
            // map is logged and falls back to icon_head instead of unboxing null into
            // setImageResource.
            Integer pic = Utils.getCreateSortMap().get(data.promptId);
            if (pic==null){
                LogUtils.debug("promptId对应ic异常：：："+data.promptId);
                pic = R.mipmap.icon_head;
            }
            picImage.setImageResource(pic);
            // The listener is replaced on each bind and captures this row's data, so a recycled
            // holder toggles the item it now shows. Whether the item is present is decided by
            // SortInfo's equals, through contains and remove.
            collectIcon.setOnClickListener(v->{
                List<SortInfo> collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA","[]"), SortInfo.class);
                if (collectList.contains(data)){
                    collectList.remove(data);
                }else{
                    collectList.add(data);
                }
                // Makes every row rebind, and bind reads COLLECT_DATA again to pick each star
                // icon.
                notifyDataSetChanged();
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collectList));
                RxBus.get().post("refresh",new RefreshEvent("COLLECT_DATA"));
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            });
            // Storage is parsed again for every row bound, with "[]" as the default, so with
            // nothing stored every item shows unchecked.
            List<SortInfo> collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA","[]"), SortInfo.class);
            if (collectList.contains(data)){
                collectIcon.setImageResource(R.mipmap.ic_collect_checked);
            }else{
                collectIcon.setImageResource(R.mipmap.ic_collect_unchecked);
            }
            sortText.setText(data.title);
            tipText.setText(data.content);
        }
    }
}
