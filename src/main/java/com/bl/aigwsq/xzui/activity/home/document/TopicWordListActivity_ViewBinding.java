/*
 * Fills TopicWordListActivity's title, list and empty-view fields from its layout and routes
 * back-button taps to onViewClicked. unbind clears those fields and the listener, and may be
 * called only once. Lookup starts at the window's decor view, so the content view must be set
 * before binding.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;

public class TopicWordListActivity_ViewBinding implements Unbinder {
  private TopicWordListActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View viewIvBack;

  @UiThread
  public TopicWordListActivity_ViewBinding(TopicWordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicWordListActivity_ViewBinding(final TopicWordListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // Each required lookup throws if the id is missing or the view is not the declared type. The
    // thrown message names the field.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops a tap that arrives before the previous click is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicWordListActivity target = this.target;
    // Because target is nulled next, a repeated unbind throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.llEmpty = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
