/*
 * Binds the fragment's tab indicator, pager and search text view from an inflated layout, and
 * sends search clicks to the fragment's onViewClicked. The constructor fills the fields and
 * attaches the listener. unbind is the reverse step: it nulls those fields and detaches the
 * listener, and a second call throws.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WritingFragment_ViewBinding implements Unbinder {
  private WritingFragment target;

  /**
   * Kept so unbind can detach the listener. The anonymous listener holds the fragment, so a view
   * left with it attached still reaches the fragment.
   */
  private View viewTvSearch;

  @UiThread
  public WritingFragment_ViewBinding(final WritingFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.magicIndicator = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'magicIndicator'", MagicIndicator.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView and fails with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    fragment.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a quick
    // double tap calls onViewClicked only once.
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
    WritingFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind hit the exception above.
    this.target = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvSearch = null;
    this.viewTvSearch.setOnClickListener(null);
    this.viewTvSearch = null;
  }
}
