/*
 * Lists text rows in a ListView from an array of titles. setData and setMode both notify, so the
 * list redraws at once. Each row inflates item_personal or reuses a recycled view.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bl.app.R;

/**
 * Rows of titles; in mode 1 each row shows an arrow, as it opens a detail page.
 */
public class PersonalAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty array, so getCount returns 0 before setData; setData needs a non-null
     * array, because getCount reads its length.
     */
    private String[] titles = new String[0];
    private int mode;

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_personal, parent, false);
        ((TextView) view.findViewById(R.id.m_item_tv)).setText(titles[position]);
        // The visibility is set both ways on every bind, because a recycled row may still hold the
        // other mode's state; GONE also removes the arrow's space.
        view.findViewById(R.id.m_arrow_tv).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
