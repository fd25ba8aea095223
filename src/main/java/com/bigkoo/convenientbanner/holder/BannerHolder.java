/*
 * Base view holder for banner pages: the constructor immediately calls initView with the item
 * view, and bind later fills that view with one data item.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BannerHolder<T> extends RecyclerView.ViewHolder {
    //将自定义布局中的view传入让其实现接口就可以了
    public BannerHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);
    public abstract void bind(T data);
}
