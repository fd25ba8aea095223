/*
 * Ties CashActivity's five annotated view fields to views looked up by id. It routes the back,
 * withdraw and bill buttons to the single onViewClicked method, which tells them apart by view id.
 * The buttons are kept here only so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.bl.aigwsq.xzui.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View backIv;

  private View cashTv;

  private View billTv;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // all five views.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCashMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_cash_money_tv, "field 'mCashMoneyTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIv = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a double tap on withdraw opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cash_tv, "method 'onViewClicked'");
    cashTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_bill_tv, "method 'onViewClicked'");
    billTv = view;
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
    CashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCashMoneyTv = null;
    target.mMoneyTv = null;
    target.mTipTv = null;

    // Removing the listeners stops late clicks from calling onViewClicked on an activity whose
    // views are now null.
    backIv.setOnClickListener(null);
    backIv = null;
    cashTv.setOnClickListener(null);
    cashTv = null;
    billTv.setOnClickListener(null);
    billTv = null;
  }
}
