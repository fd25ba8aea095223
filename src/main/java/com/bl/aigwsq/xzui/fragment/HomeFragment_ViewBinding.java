/*
 * Finds HomeFragment's views by id, assigns them to its fields, and wires both entry tiles to
 * onViewClicked through debouncing click listeners. The tile views are also kept in this object's
 * own fields. That lets unbind remove the listeners, which refer to target, after the fragment's
 * fields have been nulled. unbind may run once; a second call throws.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

//  对HomeFragment的findViewById()代码的封装
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target,View source) {
        this.target=target;
        View view;
        //  先绑定公文写作
        view= Utils.findRequiredView(source, R.id.lin_gwxz, "field 'linGwxz' and method 'onViewClicked'");
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // LinearLayout.
        target.linGwxz= Utils.castView(view, R.id.lin_gwxz, "field 'linGwxz'", LinearLayout.class);
        // Kept in this binding's own field, because unbind nulls target.linGwxz and would
        // otherwise have no path back to the view whose listener refers to target.
        linGwxzView=view;
        // ButterKnife's debouncing listener guards against a rapid double tap starting the
        // activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        //  再绑定公文改写
        view= Utils.findRequiredView(source, R.id.lin_gwgx, "field 'linGwgx' and method 'onViewClicked'");
        target.linGwgx= Utils.castView(view, R.id.lin_gwgx, "field 'linGwgx'", LinearLayout.class);
        // Same as linGwxzView: kept for unbind to clear the listener that holds target.
        linGwgxView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.recyclerViewHotWriting=Utils.findRequiredViewAsType(source, R.id.recyclerView_hot_writing, "field 'recyclerViewHotWriting'", RecyclerView.class);
        target.recyclerViewHotTopics=Utils.findRequiredViewAsType(source,R.id.recyclerView_hot_topics,"field 'recyclerViewHotTopics'",RecyclerView.class);
        target.homeRefreshLayout= Utils.findRequiredViewAsType(source,R.id.home_refresh_layout,"field 'homeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linGwxz = null;
        target.linGwgx = null;
        target.recyclerViewHotWriting = null;
        target.recyclerViewHotTopics = null;
        target.homeRefreshLayout=null;

        // Removing the listeners drops their reference to target, so the fragment can be collected
        // even if the views outlive it.
        linGwxzView.setOnClickListener(null);
        linGwxzView = null;
        linGwgxView.setOnClickListener(null);
        linGwgxView = null;
    }
    private View linGwxzView,linGwgxView;
}
