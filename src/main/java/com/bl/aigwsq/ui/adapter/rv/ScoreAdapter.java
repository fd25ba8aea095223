/*
 * Lists scores as rows of name, score text and progress bar through BaseListAdapter; each holder
 * fills its views from the ScoreBean at its position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.ScoreBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.Utils;
import sdk.logging.util.LogUtils;

public class ScoreAdapter extends BaseListAdapter<ScoreBean> {
    public ScoreAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScoreViewHolder();
    }

    private final class ScoreViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView nameView;
        private final TextView scoreView;
        private final ProgressBar progressBar;

        private ScoreViewHolder() {
            super(layoutResId);
            nameView = findViewById(R.id.name_tv);
            scoreView = findViewById(R.id.score_tv);
            progressBar = findViewById(R.id.progress_bar);
        }

        @Override
        public void bind(int position) {
            ScoreBean item = getItem(position);
            LogUtils.debug(GsonUtils.beanToJson(item));
            nameView.setText(item.getName());
            scoreView.setText(item.getScoreAndFullScore());
            // Max is set before progress because ProgressBar clamps progress to its current max;
            // e.g. a full score of "80" and a score of "60" give max 80 and progress 60, a bar
            // three quarters full.
            progressBar.setMax(Utils.string2Int(item.getFullScore()));
            progressBar.setProgress(Utils.string2Int(item.getScore()));
            // Applies the custom drawable on each bind, so every reused holder shows it.
            progressBar.setProgressDrawable(getDrawable(R.drawable.custom_progress));
        }
    }

    /**
     * Read when a holder is constructed, which happens after the adapter has been built.
     */
    private int layoutResId = R.layout.item_score;
}
