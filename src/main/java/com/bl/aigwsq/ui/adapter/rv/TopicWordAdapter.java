/*
 * Shows topic articles and filters them by title. setItems keeps a full copy in articles beside
 * the shown list; filter clears the shown list, refills it from that copy with each article whose
 * title contains the search text, ignoring case, and then redraws all rows.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TopicWordBean;
import com.bl.aigwsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicWordAdapter extends BaseListAdapter<TopicWordBean.Articles> {

    /**
     * A separate copy, so clearing the shown list in filter never loses the full set.
     */
    private List<TopicWordBean.Articles> articles = new ArrayList<>();

    public TopicWordAdapter(Context context) {
        super(context);
    }

    public void filter(String charText) {
        if (!StringUtil.isEmpty(charText)) {
            // Removes every backslash, e.g. "a\b" becomes "ab".
            charText = charText.replaceAll("\\\\", "");
        }
        getItems().clear();
        // match the search text literally, ignoring case
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(charText)));
        // Keeps the original order; e.g. the text "ai" matches the title "Paint".
        for (int i = 0; i < articles.size(); i++) {
            final Matcher matcher = pattern.matcher(articles.get(i).getTitle());
            if (matcher.find()) {
                getItems().add(articles.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<TopicWordBean.Articles> items) {
        super.setItems(items);
        articles.clear();
        if (items != null) {
            articles.addAll(items);
        }
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicWordViewHolder();
    }

    private final class TopicWordViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final TextView descView;

        private TopicWordViewHolder() {
            super(R.layout.item_topic_word_list);
            titleView = findViewById(R.id.tv_title);
            descView = findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(int position) {
            TopicWordBean.Articles article = getItem(position);
            titleView.setText(article.getTitle());
            // The HTML is parsed into styled text, toString drops the styling, and trim removes
            // surrounding whitespace before the text is shown.
            descView.setText(Html.fromHtml(article.getHtml()).toString().trim());
        }
    }
}
