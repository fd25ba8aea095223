/*
 * Wires ChatFragment's views to its fields from the inflated view, and sends clicks on the photo
 * icon, the sample title and the send icon to the fragment's onViewClicked. The constructor binds;
 * unbind reverses every assignment and listener, and may run only once. The required lookups throw
 * if a view is missing or has the wrong type, so the layout and these ids must agree.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.aigwsq.utils.widget.SlideRecyclerView;

/**
 * Binds the chat list, the sample questions, the input row and the bottom panel of ChatFragment,
 * and routes the photo, sample-title and send clicks to onViewClicked.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private ChatFragment target;

  /**
   * Holds the three clickable views, including the photo icon, which has no field in the fragment,
   * so unbind can still remove its listener.
   */
  private View[] clickViews;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment fragment, View source) {
    this.target = fragment;

    // Each description string is used only in the exception message when the view is missing.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    fragment.mChatExpRv = Utils.findRequiredViewAsType(source, R.id.chat_exp_rv, "field 'mChatExpRv'", RecyclerView.class);
    fragment.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    fragment.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    fragment.mSendIv = Utils.findRequiredViewAsType(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'", ImageView.class);
    fragment.mExpTitleTv = Utils.findRequiredViewAsType(source, R.id.exp_title_tv, "field 'mExpTitleTv' and method 'onViewClicked'", TextView.class);
    fragment.mExpSubNameTv = Utils.findRequiredViewAsType(source, R.id.exp_subName_tv, "field 'mExpSubNameTv'", TextView.class);
    fragment.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    fragment.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    // The photo icon is looked up without a type, since only its clicks matter.
    clickViews = new View[] {Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'"),
        fragment.mExpTitleTv, fragment.mSendIv};
    for (View view : clickViews) {
      // Rapid repeated taps are debounced before they reach onViewClicked, so a double tap on send
      // does not fire twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          fragment.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws instead of silently clearing fields twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mChatExpRv = null;
    target.mChatExpLl = null;
    target.mNestedScrollView = null;
    target.mSendIv = null;
    target.mExpTitleTv = null;
    target.mExpSubNameTv = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    // Removing listeners also drops the anonymous listeners' references to the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
