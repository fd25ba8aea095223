/*
 * Binds DocumentFragment's recyclerView and tvSearch from the inflated view and clears them again
 * on unbind.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.app.R;

//  对DocumentFragment的findViewById()代码的封装
public class DocumentFragment_ViewBinding implements Unbinder {
    private DocumentFragment target;

    @UiThread
    public DocumentFragment_ViewBinding(DocumentFragment target,View source) {
        this.target=target;
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, so a layout change fails here at bind time.
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentFragment target = this.target;
        // Because target is cleared first, a second unbind call fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvSearch = null;
    }
}
