/*
 * Wires the views of OrderNewActivity from a source view into the activity's fields in one pass,
 * and unbind nulls each of them and then the target. The fields fall into groups by name: the
 * header and the inorder/outorder labels with their three containers, a block of inorder_ fields,
 * a block of outorder_ fields, and the pda_ fields. Every lookup is required, so the layout must
 * contain all 38 IDs or construction throws. The activity can touch these fields only between
 * construction and unbind.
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

public class OrderNewActivity_ViewBinding<T extends OrderNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back icon and its touch area use ordernew_ IDs rather than the common title-bar IDs that
    // the other activities bind, so this layout must define those IDs itself.
    target.back = Utils.findRequiredViewAsType(source, R.id.ordernew_back, "field 'back'", ImageView.class);
    target.backview = Utils.findRequiredView(source, R.id.ordernew_backview, "field 'backview'");
    // inorder and outorder are typed as TextView, while roadside, park and empty below are plain
    // Views, so only the first two can take text directly.
    target.inorder = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder, "field 'inorder'", TextView.class);
    target.outorder = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder, "field 'outorder'", TextView.class);
    target.roadside = Utils.findRequiredView(source, R.id.ordernew_roadside, "field 'roadside'");
    target.park = Utils.findRequiredView(source, R.id.ordernew_park, "field 'park'");
    target.empty = Utils.findRequiredView(source, R.id.ordernew_empty, "field 'empty'");
    target.inorder_parkload = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_parkload, "field 'inorder_parkload'", TextView.class);
    // Hours, minutes and seconds sit in separate TextViews here, and again in the outorder_ block
    // below.
    target.inorder_hour = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_hour, "field 'inorder_hour'", TextView.class);
    target.inorder_min = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_min, "field 'inorder_min'", TextView.class);
    target.inorder_sec = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_sec, "field 'inorder_sec'", TextView.class);
    target.inorder_parkstate = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_parkstate, "field 'inorder_parkstate'", TextView.class);
    target.inorder_berthcode = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_berthcode, "field 'inorder_berthcode'", TextView.class);
    target.inorder_starttime = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_starttime, "field 'inorder_starttime'", TextView.class);
    target.inorder_pricetype = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_pricetype, "field 'inorder_pricetype'", TextView.class);
    target.inorder_price = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_price, "field 'inorder_price'", TextView.class);
    // afterview, preview and prebtnview are bound as bare Views, so they support visibility and
    // listeners but not setText.
    target.inorder_afterview = Utils.findRequiredView(source, R.id.ordernew_inorder_afterview, "field 'inorder_afterview'");
    target.inorder_preview = Utils.findRequiredView(source, R.id.ordernew_inorder_preview, "field 'inorder_preview'");
    target.inorder_prebtnview = Utils.findRequiredView(source, R.id.ordernew_inorder_prebtnview, "field 'inorder_prebtnview'");
    // btnout, renew and addtime are typed as Button; any other widget class under these IDs fails
    // the type check and throws.
    target.inorder_btnout = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_btnout, "field 'inorder_btnout'", Button.class);
    target.inorder_remind = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_remind, "field 'inorder_remind'", TextView.class);
    target.inorder_renew = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_renew, "field 'inorder_renew'", Button.class);
    target.inorder_addtime = Utils.findRequiredViewAsType(source, R.id.ordernew_inorder_addtime, "field 'inorder_addtime'", Button.class);
    // This field keeps the inorder_ prefix, but its ID is ordernew_abnormal, without the inorder
    // part, so renaming either side needs a matching change here.
    target.inorder_abnormal = Utils.findRequiredView(source, R.id.ordernew_abnormal, "field 'inorder_abnormal'");
    // The outorder_ block has its own hour, minute and second views, separate from the inorder_
    // ones above.
    target.outorder_parkname = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_parkname, "field 'outorder_parkname'", TextView.class);
    target.outorder_hour = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_hour, "field 'outorder_hour'", TextView.class);
    target.outorder_min = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_min, "field 'outorder_min'", TextView.class);
    target.outorder_sec = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_sec, "field 'outorder_sec'", TextView.class);
    target.outorder_carno = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_carno, "field 'outorder_carno'", TextView.class);
    target.outorder_entertime = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_entertime, "field 'outorder_entertime'", TextView.class);
    target.outorder_price = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_price, "field 'outorder_price'", TextView.class);
    // btnpay is the only Button in the outorder_ block.
    target.outorder_btnpay = Utils.findRequiredViewAsType(source, R.id.ordernew_outorder_btnpay, "field 'outorder_btnpay'", Button.class);
    // pda_view and parkself_view use IDs under ordernew_inorder_, while the four pda_ text fields
    // below use the separate ordernew_inorderpda_ prefix.
    target.pda_view = Utils.findRequiredView(source, R.id.ordernew_inorder_pdaview, "field 'pda_view'");
    target.parkself_view = Utils.findRequiredView(source, R.id.ordernew_inorder_parkselfview, "field 'parkself_view'");
    target.pda_berthcode = Utils.findRequiredViewAsType(source, R.id.ordernew_inorderpda_berthcode, "field 'pda_berthcode'", TextView.class);
    target.pda_starttime = Utils.findRequiredViewAsType(source, R.id.ordernew_inorderpda_starttime, "field 'pda_starttime'", TextView.class);
    target.pda_payedprice = Utils.findRequiredViewAsType(source, R.id.ordernew_inorderpda_payedprice, "field 'pda_payedprice'", TextView.class);
    target.pda_payprice = Utils.findRequiredViewAsType(source, R.id.ordernew_inorderpda_payprice, "field 'pda_payprice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor has a matching line here; a field added above without
    // one keeps referring to its view after unbind.
    target.back = null;
    target.backview = null;
    target.inorder = null;
    target.outorder = null;
    target.roadside = null;
    target.park = null;
    target.empty = null;
    target.inorder_parkload = null;
    target.inorder_hour = null;
    target.inorder_min = null;
    target.inorder_sec = null;
    target.inorder_parkstate = null;
    target.inorder_berthcode = null;
    target.inorder_starttime = null;
    target.inorder_pricetype = null;
    target.inorder_price = null;
    target.inorder_afterview = null;
    target.inorder_preview = null;
    target.inorder_prebtnview = null;
    target.inorder_btnout = null;
    target.inorder_remind = null;
    target.inorder_renew = null;
    target.inorder_addtime = null;
    target.inorder_abnormal = null;
    target.outorder_parkname = null;
    target.outorder_hour = null;
    target.outorder_min = null;
    target.outorder_sec = null;
    target.outorder_carno = null;
    target.outorder_entertime = null;
    target.outorder_price = null;
    target.outorder_btnpay = null;
    target.pda_view = null;
    target.parkself_view = null;
    target.pda_berthcode = null;
    target.pda_starttime = null;
    target.pda_payedprice = null;
    target.pda_payprice = null;

    // Clearing target last means that any later unbind call hits the check above.
    this.target = null;
  }
}
