/*
 * Backs a RecyclerView adapter with one List of T that stays null until first filled, and
 * getItemCount reports its size, so a null or empty list shows no rows. Each mutator changes the
 * list first and then fires the matching notify call (single insert, range insert, change, removal
 * or full refresh) so the view stays in step with the data. setItems stores the given list itself,
 * so later inserts and removals act on the caller's list. addAll falls back to setItems when
 * nothing is held yet. Subclasses supply onCreateViewHolder and read rows through getItem.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 保存数据的列表Adapter
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder> {
    /**
     * getDataSize, getItem, contains and clear treat a null list as empty; insert, setItem and
     * append create one on demand.
     */
    private List<T> items;
    private boolean hasMore;
    private Object tag;
    /**
     * Defaults to one column; it is only stored and returned here for callers.
     */
    private int spanCount = 1;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    public void insert(@IntRange(from = 0) int pos, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // A pos at or past the end appends and is rewritten to the real last index, e.g. size 3
        // with pos 10 adds at index 3 and notifies 3.
        if (pos < items.size()) {
            items.add(pos, item);
        } else {
            items.add(item);
            pos = items.size() - 1;
        }
        notifyItemInserted(pos);
    }

    public boolean contains(T item) {
        return items != null && item != null && items.contains(item);
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    public void addAll(List<T> list) {
        if (list != null && list.size() != 0) {
            if (items != null && items.size() != 0) {
                items.addAll(list);
                // The new block starts at the old size: 4 items plus 2 added gives size 6, so the
                // range notified is (4, 2).
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            } else {
                // With nothing held, the incoming list becomes the backing list through setItems,
                // so a subclass override of setItems also runs here.
                setItems(list);
            }
        }
    }

    @Nullable
    public List<T> getItems() {
        return items;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setItem(@IntRange(from = 0) int pos, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // pos must already exist in the list; set replaces an element but never grows the list.
        items.set(pos, item);
        notifyItemChanged(pos);
    }

    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    public void append(@NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        insert(items.size(), item);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    public void setSpanCount(@IntRange(from = 0) int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean hasItemAt(@IntRange(from = 0) int position) {
        // getItem gives null when no list is held and contains rejects null, so the result is
        // false then; otherwise it is true for any non-null element at position.
        return contains(getItem(position));
    }

    public void setItems(@Nullable List<T> items) {
        // The list is kept as given, not copied, and a full refresh is issued because old and new
        // contents are not compared.
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(@IntRange(from = 0) int pos) {
        if (items == null) {
            return null;
        }
        return items.get(pos);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void removeAt(@IntRange(from = 0) int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    public void remove(@NonNull T item) {
        // indexOf compares with equals; only the first match is removed, and nothing happens when
        // none is found.
        int i = items.indexOf(item);
        if (i != -1) {
            removeAt(i);
        }
    }

    public void clear() {
        // Skips the refresh when there is nothing to remove.
        if (items != null && items.size() != 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holder whose bind draws nothing, for layouts that need no per-row data.
     */
    public final class ItemViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        public ItemViewHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int pos) {
        }
    }
}
