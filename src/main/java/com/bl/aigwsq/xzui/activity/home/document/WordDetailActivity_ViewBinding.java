/*
 * Connects WordDetailActivity's five view fields to its layout. It routes clicks on the ad row,
 * back button, export row and copy row to the single onViewClicked method, which switches on the
 * view id. unbind reverses both steps and can run only once, since it nulls target first. The
 * decor-view constructor needs the activity's content view already set.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  private WordDetailActivity target;

  /**
   * This and the next three view fields are held only so unbind can detach their click listeners.
   */
  private View viewLinCopy;

  private View viewLlAd;

  private View viewIvBack;

  private View viewLinExportDoc;

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailActivity_ViewBinding(final WordDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // ll_ad is both a bound field and a click target. It is looked up once as a plain View for the
    // listener, then cast for the field; the description names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.ll_ad, "field 'llAd' and method 'onViewClicked'");
    target.llAd = Utils.castView(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    viewLlAd = view;
    // Each listener is debouncing: a second tap that arrives before the first click is dispatched
    // is dropped. This keeps a double tap from starting two exports or opening ChargeActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A required lookup throws on the first missing or mistyped id, naming the field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_export_doc, "method 'onViewClicked'");
    viewLinExportDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_copy, "method 'onViewClicked'");
    viewLinCopy = view;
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
    WordDetailActivity target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll = null;
    target.tvContent = null;
    target.llAd = null;
    target.nestedScrollView = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    viewLlAd.setOnClickListener(null);
    viewLlAd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLinExportDoc.setOnClickListener(null);
    viewLinExportDoc = null;
    viewLinCopy.setOnClickListener(null);
    viewLinCopy = null;
  }
}
