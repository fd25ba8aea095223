/*
 * Butter Knife view binding for the form screen. It stores the root layout, title text and form
 * container in the activity's fields, and routes clicks on the back and create views to the
 * activity's onViewClicked. It keeps those two clicked views so unbind can detach their listeners.
 * Unbind nulls every binding, and a second unbind throws.
 */
package com.bl.aigwsq.xzui.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class CreaterActivity_ViewBinding implements Unbinder {
  private CreaterActivity target;

  private View backView;

  private View createView;

  @UiThread
  public CreaterActivity_ViewBinding(CreaterActivity target) {
    // Without an explicit view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself after
    // the first, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
    // The create view gets the same debounced routing, so a double tap does not run the login and
    // field checks twice.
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
    CreaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.layout = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the released activity.
    backView.setOnClickListener(null);
    backView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
