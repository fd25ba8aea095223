/*
 * Binds SortFragment's grid and empty-state views from the inflated layout, throwing at bind time
 * if either id is missing or has another type. unbind nulls both fields again and may run only
 * once.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    target.rvCreateSort = Utils.findRequiredViewAsType(source, R.id.rv_create_sort, "field 'rvCreateSort'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // A second call throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCreateSort = null;
    target.mEmptyLl = null;
  }
}
