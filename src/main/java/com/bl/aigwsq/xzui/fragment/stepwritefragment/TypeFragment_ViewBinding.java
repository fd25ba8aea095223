/*
 * Connects TypeFragment to its inflated layout. It stores the title field and the chip
 * RecyclerView into the fragment, and sends four buttons to onViewClicked through debouncing
 * listeners. unbind reverses every step and throws on a second call.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.baseutils.widget.ClearEditText;

public class TypeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null value is how repeated unbinding is detected.
   */
  private TypeFragment target;

  private View titleExampleView;
  private View keywordExampleView;
  private View keywordView;
  private View summaryView;

  @UiThread
  public TypeFragment_ViewBinding(final TypeFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    fragment.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    titleExampleView = Utils.findRequiredView(source, R.id.tv_example_title, "method 'onViewClicked'");
    // A debouncing listener drops rapid repeat taps before they reach onViewClicked.
    titleExampleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    keywordExampleView = Utils.findRequiredView(source, R.id.tv_example_keyword, "method 'onViewClicked'");
    keywordExampleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    keywordView = Utils.findRequiredView(source, R.id.tv_keyword, "method 'onViewClicked'");
    keywordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    summaryView = Utils.findRequiredView(source, R.id.tv_step_1_to_summary, "method 'onViewClicked'");
    summaryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFragment fragment = this.target;
    // A second call finds target already null and fails instead of unbinding twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.etTitle = null;
    fragment.recyclerView = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    this.titleExampleView.setOnClickListener(null);
    this.titleExampleView = null;
    this.keywordExampleView.setOnClickListener(null);
    this.keywordExampleView = null;
    this.keywordView.setOnClickListener(null);
    this.keywordView = null;
    this.summaryView.setOnClickListener(null);
    this.summaryView = null;
  }
}
