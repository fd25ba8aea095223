/*
 * Wires a StepWriteActivity to its layout: the constructor stores the step image and ViewPager2
 * into the activity's fields and sends back-button taps to onViewClicked, and unbind later undoes
 * both. Binding must run on the UI thread after the content view is set.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;

public class StepWriteActivity_ViewBinding implements Unbinder {
  private StepWriteActivity target;

  /**
   * Held only so unbind can remove the back button's click listener.
   */
  private View viewIvBack;

  @UiThread
  public StepWriteActivity_ViewBinding(StepWriteActivity target) {
    // Searches the whole window, so each required id must exist somewhere in the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepWriteActivity_ViewBinding(final StepWriteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with a message naming the field.
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a second tap that lands before the first click is
    // dispatched, so a double tap on back calls onViewClicked once.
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
    StepWriteActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep = null;
    target.viewPager2 = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
