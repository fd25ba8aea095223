/*
 * Wires AICreateActivity's views. The constructor looks up each bound field by id and assigns it
 * into the activity, then gives every id in CLICK_IDS a debouncing listener that forwards to
 * target.onViewClicked. unbind clears those fields and listeners and drops the target, so it works
 * once; a second call throws. Every lookup is required, so the activity's layout must already be
 * set when the binding is created.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.app.R;

/**
 * Binds AICreateActivity's fields and routes the clicks of its @OnClick list to onViewClicked;
 * unbind() undoes both.
 */
public class AICreateActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose clicks go to onViewClicked; m_right_tv and tv_save are also bound as fields, so
   * those views get both. Position i here matches clickViews[i].
   */
  private static final int[] CLICK_IDS = {R.id.m_back_iv, R.id.m_copy_tv, R.id.tv_save, R.id.m_create_tv,
      R.id.m_delete_ll, R.id.m_right_tv, R.id.photo_fetch_ll, R.id.style_ll};

  /**
   * Set to null by unbind, which is how a repeat unbind is detected.
   */
  private AICreateActivity target;

  /**
   * Keeps each click view so that unbind removes exactly the listeners set here.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public AICreateActivity_ViewBinding(AICreateActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AICreateActivity_ViewBinding(final AICreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // Typed as ChineseNumberEditText, so the activity can use its code point length reports.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    target.mStyleTv = Utils.findRequiredViewAsType(source, R.id.m_style_tv, "field 'mStyleTv'", TextView.class);
    target.mStyleIv = Utils.findRequiredViewAsType(source, R.id.style_iv, "field 'mStyleIv'", ImageView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The quoted text names the handler in the error raised for a missing view.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // A DebouncingOnClickListener ignores a click that arrives before the previous one's
      // handling has been reset, so double taps do not run onViewClicked twice.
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
    AICreateActivity target = this.target;
    // Guards against a second unbind, where the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.rightTv = null;
    target.mRootLl = null;
    target.mInputEt = null;
    target.mSizeEt = null;
    target.mSizeTv = null;
    target.mResultTv = null;
    target.scrollView = null;
    target.tvSave = null;
    target.mCreateLl = null;
    target.mStyleTv = null;
    target.mStyleIv = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Dropping the listeners ends the references from the views back to the activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
