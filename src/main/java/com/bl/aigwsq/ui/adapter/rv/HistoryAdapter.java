/*
 * Binds HistoryRecord rows through BaseQuickAdapter: the record text is rendered as HTML and the
 * timestamp is formatted as date and time. The delete view is registered for child clicks, and
 * LoadMoreModule turns on the library's load-more support.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史记录列表的Adapter
 */
public class HistoryAdapter extends BaseQuickAdapter<HistoryRecord, HistoryAdapter.HistoryViewHolder>
        implements LoadMoreModule {
    /**
     * The pattern puts three spaces between date and time; one formatter serves every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    /**
     * One Date serves every row; setTime resets it before each format.
     */
    private Date date = new Date();


    public HistoryAdapter() {
        super(R.layout.item_history_records);
        // Clicks on the delete view go to the adapter's child click listener instead of the row
        // click.
        addChildClickViewIds(R.id.item_history_delete);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder helper, HistoryRecord item) {

        TextView content = helper.getView(R.id.item_history_content);
        TextView atTime = helper.getView(R.id.item_history_time);


        // API 24 and up take the flags overload; older versions only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            content.setText(Html.fromHtml(item.record, Html.FROM_HTML_MODE_LEGACY));
        } else {
            content.setText(Html.fromHtml(item.record));
        }

        date.setTime(item.timeStamp);
        atTime.setText(dateFormat.format(date));

    }

    static class HistoryViewHolder extends BaseViewHolder {

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
