/*
 * Binds the rewrite screen's views by id into the activity's fields and routes six clicks to its
 * single onViewClicked handler, which dispatches on the view id. The constructor looks up each
 * view, assigns the matching field where one exists and attaches a debouncing listener. unbind()
 * clears the fields, detaches all six listeners and drops the kept views. It must be called at
 * most once.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;

public class DocumentRewriteActivity_ViewBinding implements Unbinder {
  private DocumentRewriteActivity target;

  /**
   * The six views below are kept so unbind() can detach their listeners. Back, paste and clear
   * have no activity field, so these are their only references.
   */
  private View minusView;

  private View addView;

  private View rewriteView;

  private View backView;

  private View pasteView;

  private View clearView;

  @UiThread
  public DocumentRewriteActivity_ViewBinding(DocumentRewriteActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentRewriteActivity_ViewBinding(final DocumentRewriteActivity target, View source) {
    this.target = target;

    View view;
    // The edit text, recycler view, limit label and seek bar are only assigned; the activity
    // attaches their listeners itself.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ChineseNumberEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onViewClicked'");
    target.tvMinus = Utils.castView(view, R.id.tv_minus, "field 'tvMinus'", TextView.class);
    minusView = view;
    // Each listener sends the clicked view to the same handler, and a second quick tap is dropped
    // before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_rewrite, "field 'tvRewrite' and method 'onViewClicked'");
    target.tvRewrite = Utils.castView(view, R.id.tv_rewrite, "field 'tvRewrite'", TextView.class);
    rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
    // Bound only for the click handler; the description string names the method in the error if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onViewClicked'");
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) 
        {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentRewriteActivity target = this.target;
    // The guard makes a repeated unbind() fail with a clear message instead of a
    // NullPointerException on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.recyclerView = null;
    target.tvMinus = null;
    target.tvAdd = null;
    target.tvLimit = null;
    target.seekBar = null;
    target.tvRewrite = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    backView.setOnClickListener(null);
    backView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
