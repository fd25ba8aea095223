/*
 * Supplies an AdapterView with tag buttons built from a string array and highlights one selected
 * index. The array is copied into itemList, which getCount, getItem and getView read; updateData
 * swaps in a new array and redraws.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bl.app.R;

import java.util.ArrayList;

public class StringTagAdapter extends BaseAdapter {

    Context context;
    String[] items;//存放文本数据
    ArrayList itemList;
    /**
     * Starts at 0, so the first tag is highlighted until another index is set.
     */
    private int selectedPosition = 0;//选中的位置

    public StringTagAdapter(Context context, String[] tags) {
        this.context = context;
        items = tags;
        itemList = new ArrayList();
        for (int i = 0; i < tags.length; i++) {
            itemList.add(tags[i]);
        }
    }

    /**
     * Rebuilds itemList in place from the new array, then notifyDataSetChanged makes the view
     * redraw every row.
     */
    public void updateData(String[] tags) {
        items = tags;
        itemList.clear();
        for (int i = 0; i < items.length; i++) {
            itemList.add(items[i]);
        }
        notifyDataSetChanged();
    }

    LayoutInflater inflater = null;


    /**
     * Only stores the index; rows pick it up the next time getView runs for them, such as after a
     * data change notice.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is offered; otherwise the old view is
        // reused and fully restyled below.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_format, null);
        }
        TextView contentView = convertView.findViewById(R.id.content_btn);
        contentView.setText(itemList.get(position) + "");
        // Both branches set background and text color, because a reused view may still carry the
        // other style.
        if (position == selectedPosition) {
            contentView.setBackgroundResource(R.drawable.rect_blue_6);
            contentView.setTextColor(Color.WHITE);
        } else {
            contentView.setBackgroundResource(R.drawable.rect_gray_6);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        return convertView;
    }

}
