/*
 * Connects DocumentWritingActivity's annotated fields to views in its layout and routes taps on
 * five views to its onViewClicked method, using ButterKnife helpers. The constructor looks up each
 * view by id, casts it to the field type and installs a debouncing listener. unbind undoes this
 * work. The view references kept here exist only so that unbind can detach those listeners later.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;

public class DocumentWritingActivity_ViewBinding implements Unbinder {
  private DocumentWritingActivity target;

  private View tvChangeView;

  private View ivBackView;

  private View tvPasteView;

  private View tvClearView;

  private View tvStartCreateView;

  @UiThread
  public DocumentWritingActivity_ViewBinding(DocumentWritingActivity target) {
    // The single-argument form searches the activity's whole window starting at its decor view, so
    // the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentWritingActivity_ViewBinding(final DocumentWritingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type. A renamed id therefore fails here at bind time rather than later as a null field.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ChineseNumberEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // tv_change is both a field and a click target. It is found once, then cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    // Every listener forwards to the same onViewClicked, which tells the buttons apart by view id.
    // The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onViewClicked'");
    tvPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_create, "method 'onViewClicked'");
    tvStartCreateView = view;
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
    DocumentWritingActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    target.etInput = null;
    target.recyclerView = null;
    target.tvChange = null;
    target.tvTips = null;

    // Detaching the listeners drops their captured reference to the activity, so the activity can
    // be released after unbind.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPasteView.setOnClickListener(null);
    tvPasteView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvStartCreateView.setOnClickListener(null);
    tvStartCreateView = null;
  }
}
