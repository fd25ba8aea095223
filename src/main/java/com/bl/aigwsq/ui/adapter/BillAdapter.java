/*
 * Fills a ListView with bill rows from a list the caller sets. getView inflates item_bill or
 * reuses a recycled row, writes the name, deduction time and status into it, and sends taps on the
 * feedback view to the listener along with the row position. setData does not call
 * notifyDataSetChanged, so the caller must refresh the list afterwards.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.network.requests.bean.Bills;

import java.util.List;

/**
 * Subscription rows: product, deduction time and status, with a feedback action on each row.
 */
public class BillAdapter extends BaseAdapter {
    private final Context context;
    private List<Bills.HistoryBean> data;
    private OnItemsClickListener onItemsClickListener;

    public BillAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Bills.HistoryBean> data) {
        this.data = data;
    }

    public void setOnItemsClickListener(OnItemsClickListener l) {
        onItemsClickListener = l;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty, so the ListView can be shown before the
        // data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Bills.HistoryBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
        Bills.HistoryBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.m_name_tv)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.m_time_tv)).setText(bean.getDeducttime());
        ((TextView) view.findViewById(R.id.m_status_tv)).setText(bean.getStatus());
        // The handler is replaced on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        view.findViewById(R.id.m_feedback_tv).setOnClickListener(v -> {
            // The listener may be set late or not at all; without one, a tap does nothing.
            if (onItemsClickListener != null) {
                onItemsClickListener.onItemsClick(position);
            }
        });
        return view;
    }
}
