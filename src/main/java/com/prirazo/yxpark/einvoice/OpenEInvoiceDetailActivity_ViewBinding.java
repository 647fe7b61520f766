/*
 * Connects OpenEInvoiceDetailActivity's annotated fields and click methods to its views. The
 * constructor looks up each id in the source view, stores the result in the target's field, and
 * installs listeners that call checkmore and resubmit. unbind reverses all of this. The two
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after the target's fields are cleared. unbind can run once per binding, because a second call
 * finds target null and throws.
 */
package com.prirazo.yxpark.einvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OpenEInvoiceDetailActivity_ViewBinding<T extends OpenEInvoiceDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.checkmore so the listener can still be removed after that field is
   * nulled.
   */
  private View checkmoreView;

  private View resubmitView;

  @UiThread
  public OpenEInvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source, so the layout must contain
    // every bound view. The text argument names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.mInvoicedetailOrderStatus = Utils.findRequiredViewAsType(source, R.id.invoicedetail_orderStatus, "field 'mInvoicedetailOrderStatus'", TextView.class);
    target.mInvoicedetailSsAddTime = Utils.findRequiredViewAsType(source, R.id.invoicedetail_ss_addTime, "field 'mInvoicedetailSsAddTime'", TextView.class);
    target.timetotime = Utils.findRequiredViewAsType(source, R.id.item_history_time, "field 'timetotime'", TextView.class);
    target.mInvoicedetailEmail = Utils.findRequiredViewAsType(source, R.id.invoicedetail_email, "field 'mInvoicedetailEmail'", TextView.class);
    target.mInvoicedetailCompanyName = Utils.findRequiredViewAsType(source, R.id.invoicedetail_companyName, "field 'mInvoicedetailCompanyName'", TextView.class);
    target.mInvoicedetailTaxpayernumber = Utils.findRequiredViewAsType(source, R.id.invoicedetail_taxpayernumber, "field 'mInvoicedetailTaxpayernumber'", TextView.class);
    target.mInvoicedetailTitleType = Utils.findRequiredViewAsType(source, R.id.invoicedetail_TitleType, "field 'mInvoicedetailTitleType'", TextView.class);
    target.mInvoicedetailPrice = Utils.findRequiredViewAsType(source, R.id.invoicedetail_price, "field 'mInvoicedetailPrice'", TextView.class);
    target.mInvoicedetailAddTime = Utils.findRequiredViewAsType(source, R.id.invoicedetail_addTime, "field 'mInvoicedetailAddTime'", TextView.class);
    // One lookup serves both as the checkmore field and as the click source for the checkmore
    // method.
    view = Utils.findRequiredView(source, R.id.item_history_checkmore, "field 'checkmore' and method 'checkmore'");
    target.checkmore = view;
    checkmoreView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens the order list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkmore();
      }
    });
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.item_history_tv_checkmore, "field 'tv_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoicedetail_sure, "field 'btn_sure' and method 'resubmit'");
    // castView checks that the view already found is a Button and fails with the field name
    // otherwise.
    target.btn_sure = Utils.castView(view, R.id.invoicedetail_sure, "field 'btn_sure'", Button.class);
    resubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resubmit();
      }
    });
    target.taxview = Utils.findRequiredView(source, R.id.opendetail_taxview, "field 'taxview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.mInvoicedetailOrderStatus = null;
    target.mInvoicedetailSsAddTime = null;
    target.timetotime = null;
    target.mInvoicedetailEmail = null;
    target.mInvoicedetailCompanyName = null;
    target.mInvoicedetailTaxpayernumber = null;
    target.mInvoicedetailTitleType = null;
    target.mInvoicedetailPrice = null;
    target.mInvoicedetailAddTime = null;
    target.checkmore = null;
    target.tv_more = null;
    target.btn_sure = null;
    target.taxview = null;

    // The listeners refer to target, so removing them drops the views' path back to the activity.
    checkmoreView.setOnClickListener(null);
    checkmoreView = null;
    resubmitView.setOnClickListener(null);
    resubmitView = null;

    this.target = null;
  }
}
