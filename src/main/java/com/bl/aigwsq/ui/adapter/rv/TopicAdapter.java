/*
 * Shows HomeTopicTypeBean.Result topics with name and image and filters them by a case-insensitive
 * match on the name. setItems gives the list to the base adapter and copies it into allTopics, so
 * filter can empty the visible list and refill it from the copy. Images are loaded through
 * ImageLoader with the adapter's context.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.HomeTopicTypeBean;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.baseutils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 热门话题列表的Adapter
 */
public class TopicAdapter extends BaseListAdapter<HomeTopicTypeBean.Result> {

    /**
     * Unfiltered topics from the last setItems; filter only reads it.
     */
    private List<HomeTopicTypeBean.Result> allTopics = new ArrayList<>();

    public TopicAdapter(Context context) {
        super(context);
    }

    public void filter(String text) {
        if (!StringUtil.isEmpty(text)) {
            // Strips backslashes, so "a\b" is searched as "ab".
            text = text.replaceAll("\\\\","");
        }
        // Empties the list held by the base adapter; allTopics is a separate list and keeps every
        // topic.
        getItems().clear();
        // 按字面文本匹配，忽略大小写
        Pattern pattern = Pattern.compile("(?i)"+ Pattern.quote(String.valueOf(text)));
        // The quoted pattern matches literally and anywhere in the name; an empty text matches
        // every name, bringing back the full list.
        for (int i = 0 ; i < allTopics.size() ; i ++) {
            Matcher matcher = pattern.matcher(allTopics.get(i).getName());
            if (matcher.find()) {
                getItems().add(allTopics.get(i));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<HomeTopicTypeBean.Result> items) {
        super.setItems(items);
        // Refilled in place so allTopics never becomes the same list that filter clears.
        allTopics.clear();
        if (items != null) {
            allTopics.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder();
    }

    private final class TopicViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final ImageView iconView;

        private TopicViewHolder() {
            super(R.layout.item_hot_topics_list);
            titleView = findViewById(R.id.tv_title);
            iconView = findViewById(R.id.iv_icon);
        }

        @Override
        public void bind(final int pos) {

            HomeTopicTypeBean.Result item = getItem(pos);
            titleView.setText(item.getName());
            // Loads the topic's image into the icon using the adapter's context, not the view's.
            ImageLoader.with(TopicAdapter.this.getContext()).request().load(item.getImg())
                    .into(iconView);
        }
    }
}
