/*
 * Wires OrderRecordActivity's @BindView fields to views found by ID in a source view, and clears
 * them again on unbind.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderRecordActivity_ViewBinding<T extends OrderRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.orderrecord_back, "field 'back'", ImageView.class);
        target.backview = Utils.findRequiredView(source, R.id.orderrecord_backview, "field 'backview'");
        target.inorder = Utils.findRequiredViewAsType(source, R.id.orderrecord_inorder, "field 'inorder'", TextView.class);
        target.outorder = Utils.findRequiredViewAsType(source, R.id.orderrecord_outorder, "field 'outorder'", TextView.class);
        target.empty = Utils.findRequiredView(source, R.id.orderreocrd_empty, "field 'empty'");
        target.order_list = Utils.findRequiredViewAsType(source, R.id.orderrecord_list, "field 'order_list'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws, so the fields are cleared once. After that
        // the activity's view fields are null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.backview = null;
        target.inorder = null;
        target.outorder = null;
        target.empty = null;
        target.order_list = null;

        this.target = null;
    }
}
