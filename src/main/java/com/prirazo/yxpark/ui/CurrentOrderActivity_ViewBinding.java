/*
 * Connects the fields of a CurrentOrderActivity to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id inside the given source view
 * and assigns it to the matching field of the target. Where a widget type is given, the view is
 * also checked against that type. unbind then nulls the same fields and drops the target. The
 * constructor must run before the activity touches any of these fields, and unbind works only once
 * per binding.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CurrentOrderActivity_ViewBinding<T extends CurrentOrderActivity> implements Unbinder {
  /**
   * Activity whose fields get filled. It is set by the constructor and cleared by unbind, and
   * unbind uses the null value to detect a repeated call.
   */
  protected T target;

  @UiThread
  public CurrentOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks the id, the helper throws instead of leaving
    // the field null, and the quoted description names the field in that error. The typed variant
    // also checks the view's class, so a layout that declares ic_common_back as something other
    // than an ImageView fails here.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    // Plain View fields such as backview, outview, inview and empty take no type argument, so any
    // view class in the layout is accepted for them.
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.outview = Utils.findRequiredView(source, R.id.currentorder_outview, "field 'outview'");
    target.inview = Utils.findRequiredView(source, R.id.currentorder_inview, "field 'inview'");
    target.empty = Utils.findRequiredView(source, R.id.currentorder_empty, "field 'empty'");
    target.parkname = Utils.findRequiredViewAsType(source, R.id.currentorder_parkname, "field 'parkname'", TextView.class);
    target.photorecord = Utils.findRequiredViewAsType(source, R.id.currentorder_photorecord, "field 'photorecord'", TextView.class);
    target.carnum = Utils.findRequiredViewAsType(source, R.id.currentorder_carnum, "field 'carnum'", TextView.class);
    target.entertime = Utils.findRequiredViewAsType(source, R.id.currentorder_entertime, "field 'entertime'", TextView.class);
    target.parktimelong = Utils.findRequiredViewAsType(source, R.id.currentorder_parktimelong, "field 'parktimelong'", TextView.class);
    target.outprice = Utils.findRequiredViewAsType(source, R.id.currentorder_outprice, "field 'outprice'", TextView.class);
    target.outactprice = Utils.findRequiredViewAsType(source, R.id.currentorder_outactprice, "field 'outactprice'", TextView.class);
    target.parkpay = Utils.findRequiredViewAsType(source, R.id.currentorder_parkpay, "field 'parkpay'", Button.class);
    target.seatianaddress = Utils.findRequiredViewAsType(source, R.id.currentorder_seatianaddress, "field 'seatianaddress'", TextView.class);
    target.berthcode = Utils.findRequiredViewAsType(source, R.id.currentorder_berthcode, "field 'berthcode'", TextView.class);
    target.inentertime = Utils.findRequiredViewAsType(source, R.id.currentorder_inentertime, "field 'inentertime'", TextView.class);
    target.buytime = Utils.findRequiredViewAsType(source, R.id.currentorder_buytime, "field 'buytime'", TextView.class);
    target.overtimestate = Utils.findRequiredViewAsType(source, R.id.currentorder_overtimestate, "field 'overtimestate'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.currentorder_price, "field 'price'", TextView.class);
    target.remaintime = Utils.findRequiredViewAsType(source, R.id.currentorder_remaintime, "field 'remaintime'", TextView.class);
    target.remaintimetxt = Utils.findRequiredViewAsType(source, R.id.currentorder_remaintimetxt, "field 'remaintimetxt'", TextView.class);
    target.tousu = Utils.findRequiredViewAsType(source, R.id.currentorder_tousu, "field 'tousu'", TextView.class);
    target.inpay = Utils.findRequiredViewAsType(source, R.id.currentorder_inpay, "field 'inpay'", Button.class);
    target.nextpay = Utils.findRequiredViewAsType(source, R.id.currentorder_nextpay, "field 'nextpay'", Button.class);
    // The scroll container is a PullToRefreshScrollView from the pull-to-refresh library, so the
    // layout must use that class for currentorder_scroll or this typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.currentorder_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field releases the activity's references to its views. Every field assigned in
    // the constructor is nulled below.
    target.back = null;
    target.title = null;
    target.backview = null;
    target.outview = null;
    target.inview = null;
    target.empty = null;
    target.parkname = null;
    target.photorecord = null;
    target.carnum = null;
    target.entertime = null;
    target.parktimelong = null;
    target.outprice = null;
    target.outactprice = null;
    target.parkpay = null;
    target.seatianaddress = null;
    target.berthcode = null;
    target.inentertime = null;
    target.buytime = null;
    target.overtimestate = null;
    target.price = null;
    target.remaintime = null;
    target.remaintimetxt = null;
    target.tousu = null;
    target.inpay = null;
    target.nextpay = null;
    target.scrollView = null;

    // Dropping the target is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
