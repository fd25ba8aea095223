/*
 * Wires the views of a MineNewFragment's layout to that fragment and routes their clicks to it.
 * The constructor looks up each view by id in the given root and stores eight of them in the
 * fragment's fields. It attaches a debouncing listener to eleven of them, and every listener calls
 * the fragment's onViewClicked with the tapped view, so that one method receives all of these
 * clicks. unbind undoes both steps and may run only once per binding; a second call throws.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;
import com.bl.baseutils.widget.CircleImageView;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private MineNewFragment target;

  /**
   * Each of these view fields exists only so unbind can detach the listener it set; views bound to
   * no fragment field are held nowhere else here.
   */
  private View headIvView;

  private View nameTvView;

  private View refreshVipView;

  private View chargeView;

  private View chargeIconView;

  private View myCreateView;

  private View xfjlView;

  private View lxkfView;

  private View gywmView;

  private View fkjbView;

  private View settingView;

  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the layout has
    // no view with the id, so a missing id fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView and throws with this description when
    // the layout declares another type.
    target.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    headIvView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    nameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are stored on the fragment but get no listener, so unbind only nulls them.
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    // findRequiredViewAsType throws if the view found under this id is not a TextView.
    target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh_vip, "field 'tvRefreshVip' and method 'onViewClicked'");
    target.tvRefreshVip = Utils.castView(view, R.id.tv_refresh_vip, "field 'tvRefreshVip'", TextView.class);
    refreshVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRestTitle = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRestTitle'", TextView.class);
    target.tvRestNum = Utils.findRequiredViewAsType(source, R.id.tv_rest_num, "field 'tvRestNum'", TextView.class);
    target.mVipIv = Utils.findRequiredViewAsType(source, R.id.m_vip_iv, "field 'mVipIv'", ImageView.class);
    // From here on each view gets a listener but no fragment field, so the fragment sees it only
    // as the clickedView argument.
    view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_charge, "method 'onViewClicked'");
    chargeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_create, "method 'onViewClicked'");
    myCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xfjl, "method 'onViewClicked'");
    xfjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lxkf, "method 'onViewClicked'");
    lxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gywm, "method 'onViewClicked'");
    gywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fkjb, "method 'onViewClicked'");
    fkjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as spent even if a later step throws.
    this.target = null;

    // After this the fragment no longer holds the views of its destroyed layout.
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mBanTv = null;
    target.tvRefreshVip = null;
    target.tvRestTitle = null;
    target.tvRestNum = null;
    target.mVipIv = null;

    // Removing each listener drops the view's link back to the fragment through the anonymous
    // listener; the field is nulled right after.
    headIvView.setOnClickListener(null);
    headIvView = null;
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    refreshVipView.setOnClickListener(null);
    refreshVipView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    chargeIconView.setOnClickListener(null);
    chargeIconView = null;
    myCreateView.setOnClickListener(null);
    myCreateView = null;
    xfjlView.setOnClickListener(null);
    xfjlView = null;
    lxkfView.setOnClickListener(null);
    lxkfView = null;
    gywmView.setOnClickListener(null);
    gywmView = null;
    fkjbView.setOnClickListener(null);
    fkjbView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
