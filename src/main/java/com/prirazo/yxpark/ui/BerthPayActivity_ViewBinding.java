/*
 * Binds the berth payment screen's views into BerthPayActivity's fields and releases them on
 * unbind. The views form two parallel groups, one named with pre and one with after. Each group
 * has its own road name, car number row, pay explanation and GroupEditTextView. Hour and minute
 * wheels, a coupon row and pay buttons sit alongside them. The constructor must run on the UI
 * thread with the inflated content view as source, and unbind works only once because it nulls the
 * target reference.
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
import com.prirazo.yxpark.ui.widget.CommonWheelView;
import com.prirazo.yxpark.ui.widget.GroupEditTextView;

public class BerthPayActivity_ViewBinding<T extends BerthPayActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to reject a second call.
   */
  protected T target;

  @UiThread
  public BerthPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed. A view missing from the layout, or of a class other than
    // the one named, makes construction fail with an exception whose text names the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    // GroupEditTextView and CommonWheelView are the app's own widgets, and the layout must declare
    // these exact classes for the casts to succeed.
    target.groupEditTextView = Utils.findRequiredViewAsType(source, R.id.berthpay_group_editText, "field 'groupEditTextView'", GroupEditTextView.class);
    target.hour_wheel = Utils.findRequiredViewAsType(source, R.id.berthpay_wheelhour, "field 'hour_wheel'", CommonWheelView.class);
    target.minute_wheel = Utils.findRequiredViewAsType(source, R.id.berthpay_wheelminute, "field 'minute_wheel'", CommonWheelView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.berthpay_payment, "field 'payment'", TextView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.berthpay_rule, "field 'rule'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.berthpay_sure, "field 'pay'", Button.class);
    target.buytimeview = Utils.findRequiredView(source, R.id.berthpay_buytimeview, "field 'buytimeview'");
    target.ordertime = Utils.findRequiredViewAsType(source, R.id.berthpay_ordertime, "field 'ordertime'", TextView.class);
    // Fields such as pre_raodview and after_raodview are assigned directly by name. Renaming one
    // in the activity needs the same change here and in unbind.
    target.pre_raodview = Utils.findRequiredView(source, R.id.berthpay_pre_roadview, "field 'pre_raodview'");
    target.pre_roadname = Utils.findRequiredViewAsType(source, R.id.berthpay_pre_roadname, "field 'pre_roadname'", TextView.class);
    target.after_raodview = Utils.findRequiredView(source, R.id.berthpay_after_roadview, "field 'after_raodview'");
    target.pre_payexplain = Utils.findRequiredView(source, R.id.berthpay_pre_payexplain, "field 'pre_payexplain'");
    target.after_roadname = Utils.findRequiredViewAsType(source, R.id.berthpay_after_roadname, "field 'after_roadname'", TextView.class);
    target.preview = Utils.findRequiredView(source, R.id.berthpay_preview, "field 'preview'");
    target.afterview = Utils.findRequiredView(source, R.id.berthpay_afterview, "field 'afterview'");
    target.topview = Utils.findRequiredView(source, R.id.berthpay_topview, "field 'topview'");
    target.after_payexplain = Utils.findRequiredView(source, R.id.berthpay_after_payexplain, "field 'after_payexplain'");
    // The after group has its own GroupEditTextView, separate from the groupEditTextView bound
    // above.
    target.groupEditTextView_after = Utils.findRequiredViewAsType(source, R.id.berthpay_group_editText_after, "field 'groupEditTextView_after'", GroupEditTextView.class);
    // berth_empty and berth_info are plain View fields, so any View subclass under these ids
    // satisfies them.
    target.berth_empty = Utils.findRequiredView(source, R.id.berthpay_berthinfo_empty, "field 'berth_empty'");
    target.berth_info = Utils.findRequiredView(source, R.id.berthpay_berthinfo_info, "field 'berth_info'");
    target.pretxt = Utils.findRequiredViewAsType(source, R.id.berthpay_pretxt, "field 'pretxt'", TextView.class);
    target.aftertxt = Utils.findRequiredViewAsType(source, R.id.berthpay_aftertxt, "field 'aftertxt'", TextView.class);
    target.after_sure = Utils.findRequiredViewAsType(source, R.id.berthpay_after_sure, "field 'after_sure'", Button.class);
    target.pre_carnoview = Utils.findRequiredView(source, R.id.berthpay_pre_carnoview, "field 'pre_carnoview'");
    target.precarno = Utils.findRequiredViewAsType(source, R.id.berthpay_pre_carno, "field 'precarno'", TextView.class);
    target.precarnotext = Utils.findRequiredViewAsType(source, R.id.berthpay_pre_carnotext, "field 'precarnotext'", TextView.class);
    target.after_carnoview = Utils.findRequiredView(source, R.id.berthpay_after_carnoview, "field 'after_carnoview'");
    target.aftercarno = Utils.findRequiredViewAsType(source, R.id.berthpay_after_carno, "field 'aftercarno'", TextView.class);
    target.couponview = Utils.findRequiredView(source, R.id.berthpay_couponview, "field 'couponview'");
    target.coupontext = Utils.findRequiredViewAsType(source, R.id.berthpay_coupontext, "field 'coupontext'", TextView.class);
    target.couponarrow = Utils.findRequiredViewAsType(source, R.id.berthpay_couponarrow, "field 'couponarrow'", ImageView.class);
    target.carnoarrow = Utils.findRequiredViewAsType(source, R.id.berthpay_carnoarrow, "field 'carnoarrow'", ImageView.class);
    target.carnoline = Utils.findRequiredView(source, R.id.berthpay_pre_carnoline, "field 'carnoline'");
    // Any field added to the activity needs a lookup here and a matching null assignment in
    // unbind.
    target.couponpaytext = Utils.findRequiredViewAsType(source, R.id.berthpay_couponpaytext, "field 'couponpaytext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field assigned in the constructor, in the same order, so the activity keeps no
    // references to the views; a field left out here would keep its view alive.
    target.back = null;
    target.title = null;
    target.backview = null;
    target.groupEditTextView = null;
    target.hour_wheel = null;
    target.minute_wheel = null;
    target.payment = null;
    target.rule = null;
    target.pay = null;
    target.buytimeview = null;
    target.ordertime = null;
    target.pre_raodview = null;
    target.pre_roadname = null;
    target.after_raodview = null;
    target.pre_payexplain = null;
    target.after_roadname = null;
    target.preview = null;
    target.afterview = null;
    target.topview = null;
    target.after_payexplain = null;
    target.groupEditTextView_after = null;
    target.berth_empty = null;
    target.berth_info = null;
    target.pretxt = null;
    target.aftertxt = null;
    target.after_sure = null;
    target.pre_carnoview = null;
    target.precarno = null;
    target.precarnotext = null;
    target.after_carnoview = null;
    target.aftercarno = null;
    target.couponview = null;
    target.coupontext = null;
    target.couponarrow = null;
    target.carnoarrow = null;
    target.carnoline = null;
    target.couponpaytext = null;

    // Cleared last; a later unbind call now throws IllegalStateException.
    this.target = null;
  }
}
