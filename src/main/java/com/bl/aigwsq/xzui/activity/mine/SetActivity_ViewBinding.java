/*
 * Connects SetActivity's layout views to its fields and click handler. The constructor finds each
 * required view by id, assigns the five annotated fields, and gives all seven clickable views a
 * listener that forwards to onViewClicked. Those clickable views are also kept in private fields
 * so unbind can detach them. unbind may run only once: it nulls the fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.baseutils.widget.GradientView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View outLoginView;

  private View cancelView;

  private View unregisterView;

  private View backView;

  private View resetView;

  private View clearView;

  private View aliSubscribeView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With one argument, the window's decor view is the search root, so ids are looked up across
    // the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has another type; the string names the
    // field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The logout view is both a field and a click target, so it is found once, cast for the field,
    // and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.m_out_login_tv, "field 'mOutLoginTv' and method 'onViewClicked'");
    target.mOutLoginTv = Utils.castView(view, R.id.m_out_login_tv, "field 'mOutLoginTv'", GradientView.class);
    outLoginView = view;
    // DebouncingOnClickListener ignores taps arriving too soon after a handled one, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancel_ll, "field 'mCancelLl' and method 'onViewClicked'");
    target.mCancelLl = Utils.castView(view, R.id.m_cancel_ll, "field 'mCancelLl'", LinearLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_unregister_ll, "field 'mUnregisterLl' and method 'onViewClicked'");
    target.mUnregisterLl = Utils.castView(view, R.id.m_unregister_ll, "field 'mUnregisterLl'", LinearLayout.class);
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back, reset, clear and subscribe views have no field in SetActivity. Only a listener is
    // attached, and the view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_reset_ll, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_ll, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliSubscribe, "method 'onViewClicked'");
    aliSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest makes any later unbind call hit the exception above.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mOutLoginTv = null;
    target.mCancelLl = null;
    target.mUnregisterLl = null;

    // Removing each listener stops clicks from calling onViewClicked on an activity that has been
    // unbound.
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    aliSubscribeView.setOnClickListener(null);
    aliSubscribeView = null;
  }
}
