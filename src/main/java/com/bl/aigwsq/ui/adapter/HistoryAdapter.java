/*
 * Shows a list of bill history records in a RecyclerView, one row per Bills.HistoryBean. The
 * caller hands the list to setRecords, getItemCount sizes the list from it, onCreateViewHolder
 * inflates a row whose text views the holder looks up once, and onBindViewHolder fills those views
 * from the record at the row's position.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.Bills;
import com.bl.aigwsq.utils.StringUtil;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.HistoryViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, and that count is 0 while records
        // is null, so records is non-null here.
        Bills.HistoryBean bean = records.get(position);
        holder.timeView.setText(bean.getTime());
        holder.idView.setText(bean.getSourceid());
        // An empty name shows a fixed placeholder text instead.
        holder.nameView.setText(StringUtil.isEmpty(bean.getName()) ? "未知" : bean.getName());
        holder.cashView.setText(bean.getCash());
        // Every row shows the same fixed label here, whatever the record holds.
        holder.consumeView.setText("返佣");
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    List<Bills.HistoryBean> records;

    /**
     * Stores the reference only and does not notify; rows change on the next notify call the
     * caller makes.
     */
    public void setRecords(List<Bills.HistoryBean> records) {
        this.records = records;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_consume, parent, false));
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView idView;
        private final TextView nameView;
        private final TextView consumeView;
        private final TextView cashView;
        private final TextView timeView;

        public HistoryViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.m_id_tv);
            nameView = view.findViewById(R.id.m_name_tv);
            consumeView = view.findViewById(R.id.m_consume_tv);
            cashView = view.findViewById(R.id.m_cash_tv);
            timeView = view.findViewById(R.id.m_time_tv);
        }
    }
}
