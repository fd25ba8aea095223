/*
 * ButterKnife binding for AboutActivity: the constructor finds each required view in the source
 * view, assigns the activity's annotated fields, and sets a debouncing click listener on every
 * clickable view that forwards to onViewClicked. Each clickable view is also kept in a private
 * field. unbind later clears the activity fields, detaches the listeners and drops these
 * references, and it must run only once per instance.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.bl.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null means the bindings are already
     * released.
     */
    private AboutActivity target;

    /**
     * These view fields exist only so unbind can remove each click listener; the activity itself
     * never reads them.
     */
    private View algorithmView;

    private View backView;

    private View personalMsgListView;

    private View logoView;

    private View evaView;

    private View contactView;

    private View versionView;

    private View privacyView;

    private View shareSdkView;

    private View userStatementView;

    private View icpView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so it must be called after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another class; the quoted text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
        // Views used both as a field and as a click target are found once, then cast to the
        // field's type, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
        target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
        versionView = view;
        // Every listener only forwards to onViewClicked, which then picks the action from the
        // clicked view's id; the debounce drops clicks that come in before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_personal_msg_list, "field 'linPersonalMsgList' and method 'onViewClicked'");
        target.linPersonalMsgList = Utils.castView(view, R.id.lin_personal_msg_list, "field 'linPersonalMsgList'", LinearLayout.class);
        personalMsgListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_algorithm_ll, "field 'llAlgorithm' and method 'onViewClicked'");
        target.llAlgorithm = Utils.castView(view, R.id.m_algorithm_ll, "field 'llAlgorithm'", LinearLayout.class);
        algorithmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The logo has no field on the activity, so only the listener and the stored view are set
        // here.
        view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
        evaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
        userStatementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
        shareSdkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
        icpView = view;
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
        AboutActivity target = this.target;
        // A second call throws instead of failing later on the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other fields means a later call finds null and stops at the
        // check above.
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mVersionNumTv = null;
        target.mVersionLl = null;
        target.linPersonalMsgList = null;
        target.llAlgorithm = null;

        // Listeners are removed before each reference is dropped, because the views can outlive
        // this binding and would otherwise still call back into the old activity.
        versionView.setOnClickListener(null);
        versionView = null;
        personalMsgListView.setOnClickListener(null);
        personalMsgListView = null;
        algorithmView.setOnClickListener(null);
        algorithmView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        backView.setOnClickListener(null);
        backView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        evaView.setOnClickListener(null);
        evaView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        userStatementView.setOnClickListener(null);
        userStatementView = null;
        shareSdkView.setOnClickListener(null);
        shareSdkView = null;
        icpView.setOnClickListener(null);
        icpView = null;
    }
}
