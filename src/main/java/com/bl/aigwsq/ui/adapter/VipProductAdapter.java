/*
 * Shows VIP products as cards in an adapter view. The name is shown as given, and the price gets
 * the ￥ sign before it. The card at selectedPosition gets the theme-coloured price and the
 * ui_selected_bg background, and the other cards get the title colour on white. selectedPosition
 * has no setter, so after changing it the caller must call notifyDataSetChanged.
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
import com.bl.aigwsq.network.requests.bean.VipProducts;

import java.util.List;

/**
 * VIP product cards (name and price) with one chosen card, the first until the caller sets
 * selectedPosition.
 */
public class VipProductAdapter extends BaseAdapter {
    private final Context context;
    private List<VipProducts> products;
    public int selectedPosition = 0;

    public VipProductAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VipProducts> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public VipProducts getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_vip_product, parent, false);
        VipProducts product = getItem(position);
        boolean selected = position == selectedPosition;
        ((TextView) view.findViewById(R.id.m_product_name_tv)).setText(product.getProductname());
        TextView priceTv = view.findViewById(R.id.m_product_price_tv);
        // The price text is used as it comes, with no number formatting; for example, realprice
        // "30.00" shows as "￥30.00".
        priceTv.setText("￥" + product.getRealprice());
        // Both states are set on every bind, so a recycled card does not keep the previous card's
        // highlight.
        priceTv.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_color : R.color.title_color));
        view.setSelected(selected);
        view.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.ui_selected_bg : R.color.white));
        return view;
    }
}
