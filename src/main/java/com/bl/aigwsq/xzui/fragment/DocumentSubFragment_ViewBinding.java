/*
 * Binds DocumentSubFragment's recyclerView from the inflated view and nulls it on unbind; calling
 * unbind twice throws.
 */
package com.bl.aigwsq.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.app.R;

//  对DocumentSubFragment的findViewById()代码的封装
public class DocumentSubFragment_ViewBinding implements Unbinder {
    private DocumentSubFragment target;

    @UiThread
    public DocumentSubFragment_ViewBinding(DocumentSubFragment target,View source) {
        this.target=target;
        // Throws at bind time if the layout lacks recyclerView or that view is not a RecyclerView.
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentSubFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field is nulled, so the null check above catches any repeated call.
        this.target = null;

        target.recyclerView = null;
    }
}
