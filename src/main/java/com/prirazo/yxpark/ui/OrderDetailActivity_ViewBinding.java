/*
 * Looks up the fourteen views that OrderDetailActivity needs in the given source view and writes
 * them into the activity's package-visible fields; unbind nulls the same fields and drops the
 * target. The activity's initViews can run only after this constructor has filled every field.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view is not of the given class,
    // and the quoted string names the field in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.berthcode = Utils.findRequiredViewAsType(source, R.id.orderdetail_berthcode, "field 'berthcode'", TextView.class);
    target.starttime = Utils.findRequiredViewAsType(source, R.id.orderdetail_starttime, "field 'starttime'", TextView.class);
    // outtimeview, detail and detailview are bound as plain View because the activity only changes
    // their visibility or sets click listeners on them.
    target.outtimeview = Utils.findRequiredView(source, R.id.orderdetail_outtimeview, "field 'outtimeview'");
    target.endtime = Utils.findRequiredViewAsType(source, R.id.orderdetail_endtime, "field 'endtime'", TextView.class);
    target.timelong = Utils.findRequiredViewAsType(source, R.id.orderdetail_timelong, "field 'timelong'", TextView.class);
    target.payedprice = Utils.findRequiredViewAsType(source, R.id.orderdetail_payedprice, "field 'payedprice'", TextView.class);
    target.payprice = Utils.findRequiredViewAsType(source, R.id.orderdetail_payprice, "field 'payprice'", TextView.class);
    target.detail = Utils.findRequiredView(source, R.id.orderdetail_detail, "field 'detail'");
    target.detailview = Utils.findRequiredView(source, R.id.orderdetail_detailview, "field 'detailview'");
    target.detailarrow = Utils.findRequiredViewAsType(source, R.id.orderdetail_detailarrow, "field 'detailarrow'", ImageView.class);
    // detaillist has to be a ListView because the activity attaches PaymentDetailListAdapter to
    // it.
    target.detaillist = Utils.findRequiredViewAsType(source, R.id.orderdetail_detaillist, "field 'detaillist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.berthcode = null;
    target.starttime = null;
    target.outtimeview = null;
    target.endtime = null;
    target.timelong = null;
    target.payedprice = null;
    target.payprice = null;
    target.detail = null;
    target.detailview = null;
    target.detailarrow = null;
    target.detaillist = null;

    // Dropping the reference means this binder no longer holds the activity once unbinding is
    // done.
    this.target = null;
  }
}
