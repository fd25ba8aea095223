/*
 * Wires OriginalActivity's views. The constructor assigns every bound field by id into the
 * activity and then attaches a debouncing listener to each id in CLICK_IDS that passes the clicked
 * view to target.onViewClicked, which tells the buttons apart by view. unbind reverses both steps
 * and forgets the target; it may run once, and a second call throws. Because every lookup is
 * required, creating the binding before the layout is set, or with a layout lacking any of these
 * ids, fails at once.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.app.R;

/**
 * Binds OriginalActivity's fields and routes the clicks of its @OnClick list to onViewClicked;
 * unbind() undoes both.
 */
public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Eleven ids route to onViewClicked; m_right_tv and m_hign_original_ll are also bound fields, so
   * those views carry both a field and a listener. Position i here matches clickViews[i].
   */
  private static final int[] CLICK_IDS = {R.id.m_back_iv, R.id.m_right_tv, R.id.photo_fetch_ll, R.id.m_delete_ll,
      R.id.secondary_creation_tv, R.id.m_ai_original_tv, R.id.tone_ll, R.id.m_hign_original_ll, R.id.m_save_tv,
      R.id.m_copy_tv, R.id.m_advanced_setup_tv};

  /**
   * Null once unbind has run; the check there relies on it.
   */
  private OriginalActivity target;

  /**
   * Same length and order as CLICK_IDS, filled in the constructor's loop.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in the message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    // Typed as ChineseNumberEditText, so the activity gets its code point length reports.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mToneIv = Utils.findRequiredViewAsType(source, R.id.tone_iv, "field 'mToneIv'", ImageView.class);
    target.mToneTv = Utils.findRequiredViewAsType(source, R.id.tone_tv, "field 'mToneTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    // This view is both a field and a click id; the type check requires a FrameLayout.
    target.mHighOriginalLl = Utils.findRequiredViewAsType(source, R.id.m_hign_original_ll, "field 'mHighOriginalLl'", FrameLayout.class);
    target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
    // The type check requires an AppCompatSeekBar; a plain SeekBar of another class would fail the
    // lookup.
    target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
    // Bound as a plain RecyclerView; its adapter and layout manager are set elsewhere.
    target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The quoted text names the handler in the error for a missing view.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Debouncing drops a click arriving before the previous one's handling has been reset.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first means any later call fails at the check above.
    this.target = null;

    // Clearing every bound field lets the views be released with the activity.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightTv = null;
    target.mInputEt = null;
    target.mSizeTv = null;
    target.mToneIv = null;
    target.mToneTv = null;
    target.mCompareTv = null;
    target.mOriginalityTv = null;
    target.mResultTv = null;
    target.mBottomLl = null;
    target.mHighOriginalLl = null;
    target.showRewriteIntensity = null;
    target.rewriteIntensitySeekBar = null;
    target.originalExtraFunction = null;
    target.nestedScrollView = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Removing each listener ends the reference from the view back to the activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
