/*
 * Connects ReWritingResultActivity to its layout. The constructor looks up each view by ID under
 * the given root, assigns the activity's TextView fields and routes clicks on five views to
 * onViewClicked. The one-argument constructor uses the window's decor view as its root, so the
 * content view must already be set. unbind reverses this work and can succeed only once per
 * binding.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class ReWritingResultActivity_ViewBinding implements Unbinder {
  private ReWritingResultActivity target;

  /**
   * Click targets kept so that unbind can remove their listeners.
   */
  private View contentLengthView;

  private View backView;

  private View rewriteView;

  private View saveView;

  private View copyView;

  @UiThread
  public ReWritingResultActivity_ViewBinding(ReWritingResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    ReWritingResultActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.tvOriginality = null;
    target.tvContentLength = null;
    target.tvResult = null;
    target.tvInput = null;

    contentLengthView.setOnClickListener(null);
    contentLengthView = null;
    backView.setOnClickListener(null);
    backView = null;
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }

  @UiThread
  public ReWritingResultActivity_ViewBinding(final ReWritingResultActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an ID is missing from the layout, putting the quoted
    // description in the error message.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvOriginality = Utils.findRequiredViewAsType(source, R.id.tv_originality, "field 'tvOriginality'", TextView.class);
    // tv_content_length is both a field and a click target, so it is found once, cast for the
    // field, and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_content_length, "field 'tvContentLength' and method 'onViewClicked'");
    target.tvContentLength = Utils.castView(view, R.id.tv_content_length, "field 'tvContentLength'", TextView.class);
    contentLengthView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then forwards to
    // the single onViewClicked, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rewrite, "method 'onViewClicked'");
    rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
