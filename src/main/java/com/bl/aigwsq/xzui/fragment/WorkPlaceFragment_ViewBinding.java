/*
 * Binds WorkPlaceFragment's recyclerView from the inflated layout, failing at bind time if the id
 * is missing or is not a RecyclerView. unbind clears the field and throws if run twice.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class WorkPlaceFragment_ViewBinding implements Unbinder {
  private WorkPlaceFragment target;

  @UiThread
  public WorkPlaceFragment_ViewBinding(WorkPlaceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPlaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
