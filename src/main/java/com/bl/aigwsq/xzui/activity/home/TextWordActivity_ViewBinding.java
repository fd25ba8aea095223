/*
 * Binds the activity's views by id into its fields and routes a list item click, a "next" click
 * and a "back" click into the activity's handlers. The constructor looks up every view, assigns
 * the matching field and attaches a listener. unbind() reverses this: it clears the fields,
 * detaches the three listeners and drops the view references. It must be called at most once per
 * binding.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;

public class TextWordActivity_ViewBinding implements Unbinder {
    private TextWordActivity target;

    /**
     * These hold the views that received listeners, so unbind() can detach them after the target's
     * fields are cleared. The back view has no target field, so backView is its only reference.
     */
    private View txtLvView;
    private View nextView;
    private View backView;

    @UiThread
    public TextWordActivity_ViewBinding(TextWordActivity target) 
      {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextWordActivity_ViewBinding(final TextWordActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'",
                LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'",
                TextView.class);
        // The view is kept as a plain View so a listener can be attached; the description string
        // appears in the error if the id is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.m_txt_lv, "field 'mTxtLv' and method 'onItemClick'");
        target.mTxtLv = Utils.castView(view, R.id.m_txt_lv, "field 'mTxtLv'",
                ListView.class);
        txtLvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position reaches the activity; the parent and row id are used for
                // tracking only.
                target.onItemClick(position);
                // Tracking runs after the handler, so if onItemClick throws, the click is not
                // tracked.
                GravityEngineAutoTrackHelper.trackListView(parent, itemView, position);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_next_tv, "field 'mNextTv' and method 'onClick'");
        target.mNextTv = Utils.castView(view, R.id.m_next_tv, "field 'mNextTv'",
                TextView.class);
        nextView = view;
        // The debouncing listener drops a second click that arrives before the first has settled,
        // so quick double taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) 
              {
                target.onClick(v);
            }
        });
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'",
                EditText.class);
        // Bound only for its click handler; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) 
              {
                target.onClick(v);
            }
        });
      }

    @Override
    @CallSuper
    public void unbind() {
        TextWordActivity target = this.target;
        // The guard makes a second unbind() fail with a clear message instead of a
        // NullPointerException on the already cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mTxtLv = null;
        target.mNextTv = null;
        target.mInputEt = null;

        ((AdapterView<?>) txtLvView).setOnItemClickListener(null);
        txtLvView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
