/*
 * Fills each view field of OrderInvoiceActivity from the given layout by id, and unbind clears
 * those fields again.
 */
package com.prirazo.yxpark.einvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderInvoiceActivity_ViewBinding<T extends OrderInvoiceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderInvoiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup goes through ButterKnife's Utils, which throws with the quoted field name
        // when the id is missing or the view has the wrong type; backview and empty stay plain
        // View.
        target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
        target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
        target.empty = Utils.findRequiredView(source, R.id.userorder_empty, "field 'empty'");
        target.imgPageAll = Utils.findRequiredViewAsType(source, R.id.orderinvoice_img_page_all, "field 'imgPageAll'", ImageView.class);
        target.imgAll = Utils.findRequiredViewAsType(source, R.id.orderinvoice_img_all, "field 'imgAll'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.orderinvoice_next, "field 'next'", Button.class);
        target.llPageAll = Utils.findRequiredViewAsType(source, R.id.orderinvoice_ll_page_all, "field 'llPageAll'", LinearLayout.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.orderinvoice_ll_all, "field 'llAll'", LinearLayout.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.orderinvoice_num, "field 'mTvSelectNum'", TextView.class);
        target.mTvCountPrice = Utils.findRequiredViewAsType(source, R.id.orderinvoice_price, "field 'mTvCountPrice'", TextView.class);
        target.orderlist = Utils.findRequiredViewAsType(source, R.id.userorder_list, "field 'orderlist'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops every view reference so the activity no longer holds its layout.
        target.back = null;
        target.title = null;
        target.backview = null;
        target.empty = null;
        target.imgPageAll = null;
        target.imgAll = null;
        target.next = null;
        target.llPageAll = null;
        target.llAll = null;
        target.mTvSelectNum = null;
        target.mTvCountPrice = null;
        target.orderlist = null;

        this.target = null;
    }
}
