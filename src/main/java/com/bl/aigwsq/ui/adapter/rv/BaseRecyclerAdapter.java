/*
 * Gives RecyclerView adapters one place for click handling and resource lookups. Subclasses define
 * item holders as inner classes that extend BaseItemHolder and implement bind(position).
 * onBindViewHolder first wires the listeners stored on the adapter onto the holder's views, then
 * calls bind. The adapter keeps the RecyclerView it is attached to, and both the layout-id holder
 * constructor and the listener callbacks use it.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: keeps the context and the attached list, binds rows by position and
 * hands row, child-view and long clicks to the listeners set on it.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseItemHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView, otherwise null;
     * callbacks pass whatever it holds at the time of the click.
     */
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter.BaseItemHolder.ItemClickListener itemClickListener;
    private BaseRecyclerAdapter.BaseItemHolder.ItemLongClickListener itemLongClickListener;
    /**
     * Child listeners keyed by view id; setting a second listener for the same id replaces the
     * first.
     */
    private final SparseArray<BaseRecyclerAdapter.BaseItemHolder.OnChildClickListener> childClickListeners = new SparseArray<>();

    protected BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Clearing the listener with null makes rows already wired ignore taps, because their handlers
     * check the field when the click happens.
     */
    public void setOnItemClickListener(BaseRecyclerAdapter.BaseItemHolder.ItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.BaseItemHolder.ItemLongClickListener l) {
        itemLongClickListener = l;
    }

    /**
     * A newly set listener reaches a row only on that row's next bind, when wireListeners runs
     * again.
     */
    public void setOnChildClickListener(@IdRes int viewId, BaseRecyclerAdapter.BaseItemHolder.OnChildClickListener l) {
        childClickListeners.put(viewId, l);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropped on detach so that the adapter does not keep holding the old RecyclerView.
        this.recyclerView = null;
    }

    /**
     * The listeners are wired on each bind, so those set after the rows were created apply too.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.wireListeners();
        // bind runs after the wiring, so a subclass that sets its own click listener on a view in
        // bind replaces the one wired here.
        holder.bind(position);
    }

    public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

        public BaseItemHolder(@LayoutRes int layoutId) {
            // The RecyclerView is passed as the parent with attachToRoot false, so the root's
            // layout params are applied. If the adapter is not attached, the parent is null and
            // those params are lost.
            this(LayoutInflater.from(getContext()).inflate(layoutId, getRecyclerView(), false));
        }

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        /**
         * Sets the row's views for the given adapter position; it is called after wireListeners on
         * every bind.
         */
        public abstract void bind(int position);

        void wireListeners() {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, not captured at bind, so a row
                    // that has moved reports where it is now; NO_POSITION, as during removal, is
                    // ignored.
                    int pos = getLayoutPosition();
                    if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(recyclerView, v, pos);
                    }
                });
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(v -> {
                    int pos = getLayoutPosition();
                    // Returns false and leaves the long press unconsumed when the listener has
                    // been cleared or the row has no position.
                    return itemLongClickListener != null && pos != RecyclerView.NO_POSITION
                            && itemLongClickListener.onItemLongClick(recyclerView, v, pos);
                });
            }
            // For each registered id, a row whose layout lacks that view is skipped. The listener
            // is captured here, so a replacement reaches this row only on its next bind.
            for (int i = 0; i < childClickListeners.size(); i++) {
                View child = findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    OnChildClickListener l = childClickListeners.valueAt(i);
                    child.setOnClickListener(v -> {
                        int pos = getLayoutPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            l.onChildClick(recyclerView, v, pos);
                        }
                    });
                }
            }
        }

        public interface ItemClickListener {
            void onItemClick(RecyclerView parent, View itemView, int position);
        }

        public interface ItemLongClickListener {
            /**
             * Return true to consume the long press, false to let it pass on.
             */
            boolean onItemLongClick(RecyclerView parent, View itemView, int position);
        }

        public interface OnChildClickListener {
            void onChildClick(RecyclerView parent, View childView, int position);
        }
    }
}
