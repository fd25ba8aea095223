/*
 * Shows keyword strings, one per row, on a background that rotates through three drawables by row
 * position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * <pre>
 *     desc   : 关键词列表适配器，背景按位置轮换。
 * </pre>
 */
public class KeywordAdapter extends BaseListAdapter<String> {
    public KeywordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeywordViewHolder();
    }


    private final class KeywordViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView keywordText;
        private final ImageView deleteIcon;
        /**
         * Row container whose background bind swaps according to position.
         */
        private final RelativeLayout background;

        private KeywordViewHolder() {
            super(R.layout.item_my_keyword_list);
            keywordText = findViewById(R.id.tv_keyword);
            deleteIcon = findViewById(R.id.iv_delete);
            background = findViewById(R.id.rl_bg);
        }

        @Override
        public void bind(int position) {
            keywordText.setText(getItem(position));
            // E.g. position 4 gives 4 % 3 = 1 and rect_keyword_6_bg2, while position 5 falls to
            // the else branch and bg3. Every branch sets a background, so a recycled row never
            // keeps the colour of the row it showed before.
            int bgIndex = position % 3;
            if (bgIndex == 0) {
                background.setBackgroundResource(R.drawable.rect_keyword_6_bg1);
            } else if (bgIndex == 1) {
                background.setBackgroundResource(R.drawable.rect_keyword_6_bg2);
            } else {
                background.setBackgroundResource(R.drawable.rect_keyword_6_bg3);
            }
        }
    }

}
