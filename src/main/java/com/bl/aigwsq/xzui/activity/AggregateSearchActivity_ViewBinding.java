/*
 * Connects AggregateSearchActivity's bound view fields and its search-button handler to views in
 * the inflated layout, and later releases them. The constructor looks up each of the twelve view
 * fields by id as a required view of the expected type. It then wires search_tv to onViewClicked
 * through ButterKnife's debouncing click listener. unbind may run only once: it clears the stored
 * target first, nulls every field, and detaches the click listener.
 */
package com.bl.aigwsq.xzui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;

public class AggregateSearchActivity_ViewBinding implements Unbinder {
  private AggregateSearchActivity target;

  /**
   * Kept so unbind can remove the listener attached here.
   */
  private View searchButton;

  @UiThread
  public AggregateSearchActivity_ViewBinding(AggregateSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AggregateSearchActivity_ViewBinding(final AggregateSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTrendingSearchTv = Utils.findRequiredViewAsType(source, R.id.trending_search_tv, "field 'mTrendingSearchTv'", TextView.class);
    target.mTrendingSearchRv = Utils.findRequiredViewAsType(source, R.id.trending_search_rv, "field 'mTrendingSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchResultLl = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'mSearchResultLl'", NestedScrollView.class);
    target.tvWrite = Utils.findRequiredViewAsType(source, R.id.tv_write, "field 'tvWrite'", TextView.class);
    target.rvWriteOther = Utils.findRequiredViewAsType(source, R.id.rv_write_other, "field 'rvWriteOther'", RecyclerView.class);
    target.rvWriteGw = Utils.findRequiredViewAsType(source, R.id.rv_write_gw, "field 'rvWriteGw'", RecyclerView.class);
    target.rvWriteWorkPlace = Utils.findRequiredViewAsType(source, R.id.rv_write_work_place, "field 'rvWriteWorkPlace'", RecyclerView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    target.rvDoc = Utils.findRequiredViewAsType(source, R.id.rv_doc, "field 'rvDoc'", RecyclerView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    // Like the field lookups above, this throws if the layout has no search_tv view.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchButton = view;
    // The debouncing listener drops rapid repeat taps, so one press does not start several
    // searches.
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
    AggregateSearchActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail fast instead of silently
    // nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendingSearchTv = null;
    target.mTrendingSearchRv = null;
    target.mSearchEt = null;
    target.mSearchResultLl = null;
    target.tvWrite = null;
    target.rvWriteOther = null;
    target.rvWriteGw = null;
    target.rvWriteWorkPlace = null;
    target.tvDoc = null;
    target.rvDoc = null;
    target.tvArticle = null;
    target.rvArticle = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
