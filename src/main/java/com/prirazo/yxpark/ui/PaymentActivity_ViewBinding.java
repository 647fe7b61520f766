/*
 * Connects eighteen view fields of PaymentActivity to its layout and later releases them. The
 * constructor resolves each id from the source view and types each field as ImageView, TextView,
 * Button or PullToRefreshListView, or leaves it as a plain View. unbind nulls the same set of
 * fields and then drops its own reference to the activity.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequired call throws if its id is missing from source or if the found view is not of
   * the requested class, so the layout must declare every id here with a matching widget type.
   */
  @UiThread
  public PaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.overtime = Utils.findRequiredViewAsType(source, R.id.payment_overtime, "field 'overtime'", TextView.class);
    target.notapply = Utils.findRequiredViewAsType(source, R.id.payment_notapply, "field 'notapply'", TextView.class);
    // Both lists are looked up as the pull-to-refresh list widget, so the layout must declare them
    // with that class or the typed lookup fails.
    target.payment_list = Utils.findRequiredViewAsType(source, R.id.payment_list, "field 'payment_list'", PullToRefreshListView.class);
    target.outtime_list = Utils.findRequiredViewAsType(source, R.id.outtime_list, "field 'outtime_list'", PullToRefreshListView.class);
    // empty, queryview, pageselview and pagesel are kept as plain View, so only View methods such
    // as visibility and listeners are available on them without a cast.
    target.empty = Utils.findRequiredView(source, R.id.payment_empty, "field 'empty'");
    target.carnum = Utils.findRequiredViewAsType(source, R.id.payment_ed_carnum, "field 'carnum'", TextView.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.payment_query, "field 'query'", Button.class);
    target.queryview = Utils.findRequiredView(source, R.id.payment_view_query, "field 'queryview'");
    target.pageselview = Utils.findRequiredView(source, R.id.outtime_pageselview, "field 'pageselview'");
    target.pagenum = Utils.findRequiredViewAsType(source, R.id.outtime_pagenum, "field 'pagenum'", TextView.class);
    target.totalnum = Utils.findRequiredViewAsType(source, R.id.outtime_totalnum, "field 'totalnum'", TextView.class);
    target.pagesel = Utils.findRequiredView(source, R.id.outtime_page_sel, "field 'pagesel'");
    target.img_page = Utils.findRequiredViewAsType(source, R.id.outtime_img_page, "field 'img_page'", ImageView.class);
    target.selordernum = Utils.findRequiredViewAsType(source, R.id.outtime_selordernum, "field 'selordernum'", TextView.class);
    target.selorderprice = Utils.findRequiredViewAsType(source, R.id.outtime_selorderprice, "field 'selorderprice'", TextView.class);
    target.btnpay = Utils.findRequiredViewAsType(source, R.id.outtime_btnpay, "field 'btnpay'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws when called a second time, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.backview = null;
    target.overtime = null;
    target.notapply = null;
    target.payment_list = null;
    target.outtime_list = null;
    target.empty = null;
    target.carnum = null;
    target.query = null;
    target.queryview = null;
    target.pageselview = null;
    target.pagenum = null;
    target.totalnum = null;
    target.pagesel = null;
    target.img_page = null;
    target.selordernum = null;
    target.selorderprice = null;
    target.btnpay = null;

    // Dropping target last lets the activity be released and marks this binding as already used.
    this.target = null;
  }
}
