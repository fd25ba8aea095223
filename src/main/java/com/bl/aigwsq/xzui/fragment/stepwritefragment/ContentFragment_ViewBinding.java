/*
 * Binds the fragment's title, word-count and result views from an inflated layout, and routes the
 * regenerate, back and save buttons to its single onViewClicked handler. Each button view is kept
 * in a field so unbind can detach its listener. unbind nulls the fragment fields, and a second
 * call throws.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * The three buttons have no field on the fragment. These references exist only so unbind can
   * remove their listeners.
   */
  private View viewTvRecreate;

  private View viewTvStep4Back;

  private View viewTvStep4Save;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tvContentSize = Utils.findRequiredViewAsType(source, R.id.tv_content_size, "field 'tvContentSize'", TextView.class);
    fragment.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    // Required lookups throw when the id is missing from the layout, and the quoted description
    // names the click method in that error.
    view = Utils.findRequiredView(source, R.id.tv_recreate, "method 'onViewClicked'");
    viewTvRecreate = view;
    // Each button gets its own debouncing listener, but all three forward to the same handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_4_back, "method 'onViewClicked'");
    viewTvStep4Back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_4_save, "method 'onViewClicked'");
    viewTvStep4Save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here, not with a null
    // reference below.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.tvContentSize = null;
    target.etResult = null;
    // Removing the listeners drops their hold on the fragment, which the anonymous classes
    // capture.
    this.viewTvRecreate.setOnClickListener(null);
    this.viewTvRecreate = null;
    this.viewTvStep4Back.setOnClickListener(null);
    this.viewTvStep4Back = null;
    this.viewTvStep4Save.setOnClickListener(null);
    this.viewTvStep4Save = null;
  }
}
