/*
 * Draws a grid of option strings in which the cell at selectedPosition is white on the theme
 * colour and the other cells are title-coloured on the page background. The caller writes
 * selectedPosition directly; the field has no setter, so the grid changes only after
 * notifyDataSetChanged or setData.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bl.app.R;

/**
 * Option grid with one chosen cell; the first option is chosen until the caller sets
 * selectedPosition.
 */
public class TableAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so the grid has no cells before setData; setData needs a non-null array.
     */
    private String[] options = new String[0];
    public int selectedPosition = 0;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public String getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated root of item_table must itself be a TextView, because the whole cell is
        // cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_table, parent, false));
        // For example, with selectedPosition 2 only the third cell is highlighted; a value outside
        // the range, such as -1, leaves no cell highlighted.
        boolean selected = position == selectedPosition;
        view.setText(options[position]);
        view.setSelected(selected);
        // Text and background colours are set for both states on every bind, so a recycled cell
        // never keeps an old highlight.
        view.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.title_color));
        view.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.theme_color : R.color.page_bg));
        return view;
    }
}
