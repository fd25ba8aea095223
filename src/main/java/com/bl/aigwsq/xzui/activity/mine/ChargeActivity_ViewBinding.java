/*
 * Binds ChargeActivity's views by id and routes the agreement, pay and back clicks to its
 * onViewClicked, for ButterKnife. The constructor looks up every view in the source view: a
 * missing one, or one of the wrong class, throws at once, with the quoted field text naming it in
 * the error. The three clicked views are kept in fields so that unbind() can remove their
 * listeners. unbind() clears every field it set on the activity as well and may run only once.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bl.app.R;
import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.GridViewForScrollView;

/**
 * Wires ChargeActivity's fields and its back, pay and agreement clicks, and undoes both in unbind().
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * Kept only so unbind() can detach its click listener. The back button has no activity field, so
   * backView is its only reference.
   */
  private View agreementView;

  private View payView;

  private View backView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.navRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'navRl'", ConstraintLayout.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
    // Found and cast in two steps because this view needs both an activity field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.membership_agreement_tv, "field 'mMembershipAgreementTv' and method 'onViewClicked'");
    target.mMembershipAgreementTv = Utils.castView(view, R.id.membership_agreement_tv, "field 'mMembershipAgreementTv'", TextView.class);
    agreementView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mMembershipAgreementCb = Utils.findRequiredViewAsType(source, R.id.membership_agreement_cb, "field 'mMembershipAgreementCb'", CheckBox.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_pay_tv, "field 'mPayTv' and method 'onViewClicked'");
    target.mPayTv = Utils.castView(view, R.id.m_pay_tv, "field 'mPayTv'", GradientView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mUserEvaluationRv = Utils.findRequiredViewAsType(source, R.id.user_evaluation_rv, "field 'mUserEvaluationRv'", RecyclerView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.cdvCountdown = Utils.findRequiredViewAsType(source, R.id.cdv_countdown, "field 'cdvCountdown'", CountdownView.class);
    // Only the click is bound here; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.scrollview = null;
    target.navRl = null;
    target.mVipGv = null;
    target.mMembershipAgreementTv = null;
    target.mMembershipAgreementCb = null;
    target.llCoupon = null;
    target.mPayTv = null;
    target.mTipTv = null;
    target.mUserEvaluationRv = null;
    target.tvDiscountAmount = null;
    target.cdvCountdown = null;

    // Listeners are removed so the views no longer hold the click lambdas, which reference the
    // activity.
    agreementView.setOnClickListener(null);
    agreementView = null;
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
