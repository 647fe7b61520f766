/*
 * Binds sixteen view fields of an AfterOrderpayActivity by resource id from a root view, covering
 * the header, berth, park time, road, duration, price, coupon and pay-button views, and clears
 * them all on unbind. The constructor is marked for the UI thread, and unbind may be called only
 * once.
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

public class AfterOrderpayActivity_ViewBinding<T extends AfterOrderpayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the marker that detects a repeat
   * unbind.
   */
  protected T target;

  @UiThread
  public AfterOrderpayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source; the typed form also checks the
    // class, so a change to a view's type in the layout surfaces here with the field's name.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.berthcode = Utils.findRequiredViewAsType(source, R.id.afterorderpay_berthcode, "field 'berthcode'", TextView.class);
    target.parktimetxt = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parktimetxt, "field 'parktimetxt'", TextView.class);
    target.parktime = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parktime, "field 'parktime'", TextView.class);
    target.parktxt = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parktxt, "field 'parktxt'", TextView.class);
    target.roadtxt = Utils.findRequiredViewAsType(source, R.id.afterorderpay_roadtxt, "field 'roadtxt'", TextView.class);
    target.parkroad = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parkroad, "field 'parkroad'", TextView.class);
    target.parktimelong = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parktimelong, "field 'parktimelong'", TextView.class);
    target.parkprice = Utils.findRequiredViewAsType(source, R.id.afterorderpay_parkprice, "field 'parkprice'", TextView.class);
    // couponview, like backview, is bound as a plain View, so any view class in the layout is
    // accepted.
    target.couponview = Utils.findRequiredView(source, R.id.afterorderpay_couponview, "field 'couponview'");
    target.coupontext = Utils.findRequiredViewAsType(source, R.id.afterorderpay_coupontext, "field 'coupontext'", TextView.class);
    target.couponpaytext = Utils.findRequiredViewAsType(source, R.id.afterorderpay_couponpaytext, "field 'couponpaytext'", TextView.class);
    target.btnpay = Utils.findRequiredViewAsType(source, R.id.afterorderpay_btnpay, "field 'btnpay'", Button.class);
    target.couponarrow = Utils.findRequiredViewAsType(source, R.id.afterorderpay_couponarrow, "field 'couponarrow'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Thrown on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added to one list has to be added
    // to the other.
    target.back = null;
    target.title = null;
    target.backview = null;
    target.berthcode = null;
    target.parktimetxt = null;
    target.parktime = null;
    target.parktxt = null;
    target.roadtxt = null;
    target.parkroad = null;
    target.parktimelong = null;
    target.parkprice = null;
    target.couponview = null;
    target.coupontext = null;
    target.couponpaytext = null;
    target.btnpay = null;
    target.couponarrow = null;

    // Clearing target last is what makes the next unbind stop at the guard.
    this.target = null;
  }
}
