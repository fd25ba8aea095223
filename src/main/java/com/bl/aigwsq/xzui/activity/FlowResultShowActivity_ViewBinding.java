/*
 * Connects FlowResultShowActivity's fields to views in its layout and sends clicks on five views
 * to its single onViewClicked handler. The constructor looks up each required view by id and
 * stores it in the activity's field. For each clickable view it also keeps a private reference, so
 * unbind can detach the listener later. unbind may run once after construction; it clears the
 * activity's fields and listeners so the binding no longer holds the views.
 */
package com.bl.aigwsq.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.app.R;
import com.bl.aigwsq.utils.widget.StreamEditTextV2;

public class FlowResultShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private FlowResultShowActivity target;

  /**
   * rightView, copyView, exportView, saveView and backView are kept only so unbind can call
   * setOnClickListener(null) on each clicked view.
   */
  private View rightView;

  private View copyView;

  private View exportView;

  private View saveView;

  private View backView;

  @UiThread
  public FlowResultShowActivity_ViewBinding(FlowResultShowActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must already be
    // in the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowResultShowActivity_ViewBinding(final FlowResultShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditTextV2.class);
    View view;
    // Clickable views are found first and cast afterwards, because the untyped View is also needed
    // for the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before an earlier click
    // has been handled on the main looper, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views forward to the same onViewClicked, which gets the clicked view
        // and has to tell the buttons apart by it.
        target.onViewClicked(p0);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mResultComparingLl = Utils.findRequiredViewAsType(source, R.id.result_comparing_ll, "field 'mResultComparingLl'", LinearLayout.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_copy, "field 'linCopy' and method 'onViewClicked'");
    target.linCopy = Utils.castView(view, R.id.m_copy, "field 'linCopy'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_tv, "field 'tvExport' and method 'onViewClicked'");
    target.tvExport = Utils.castView(view, R.id.export_tv, "field 'tvExport'", TextView.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.save_tv, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only for its click, so backView is its only reference here.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowResultShowActivity target = this.target;
    // A second unbind fails here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object is
    // still referenced.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mResultTv = null;
    target.mRightTv = null;
    target.mSizeTv = null;
    target.mNestedScrollView = null;
    target.mLottieAnimationView = null;
    target.mResultComparingLl = null;
    target.mCompareTv = null;
    target.mOriginalityTv = null;
    target.linCopy = null;
    target.tvExport = null;
    target.tvSave = null;

    // The anonymous listeners capture the activity, so they are detached before the saved views
    // are dropped.
    rightView.setOnClickListener(null);
    rightView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
