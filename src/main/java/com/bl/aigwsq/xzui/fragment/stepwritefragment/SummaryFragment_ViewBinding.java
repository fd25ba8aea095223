/*
 * Connects SummaryFragment to its layout by filling etResult and tvNum and routing clicks on four
 * views to onViewClicked. It keeps each clicked view so unbind can later detach its listener.
 * unbind nulls the fragment's view fields and may run only once.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  private View recreateView;

  private View clearView;

  private View backView;

  private View toOutlineView;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the given type, so layout
    // changes fail at bind time.
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", ChineseNumberEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recreate, "method 'onViewClicked'");
    recreateView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate regenerate or
    // outline requests from double clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_2_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_2_to_outline, "method 'onViewClicked'");
    toOutlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not touch these views; its illegal-content callback checks
    // etResult for null for this reason.
    target.etResult = null;
    target.tvNum = null;

    recreateView.setOnClickListener(null);
    recreateView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    toOutlineView.setOnClickListener(null);
    toOutlineView = null;
  }
}
