/*
 * Attaches the ten view fields PaySuccessActivity uses to the views of a given layout and releases
 * them on unbind. The activity's initViews reads these fields, so binding must happen before it
 * runs.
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

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    // Text views are cast to TextView and the two confirm buttons to Button, while preview and
    // afterview stay plain Views because the activity only switches their visibility.
    target.money = Utils.findRequiredViewAsType(source, R.id.pay_success_money, "field 'money'", TextView.class);
    target.timelong = Utils.findRequiredViewAsType(source, R.id.pay_success_timelong, "field 'timelong'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.pay_success_sure, "field 'sure'", Button.class);
    target.aftersure = Utils.findRequiredViewAsType(source, R.id.pay_success_aftersure, "field 'aftersure'", Button.class);
    target.preview = Utils.findRequiredView(source, R.id.pay_success_preview, "field 'preview'");
    target.paytext = Utils.findRequiredViewAsType(source, R.id.pay_success_paytext, "field 'paytext'", TextView.class);
    target.afterview = Utils.findRequiredView(source, R.id.pay_success_afterview, "field 'afterview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throwing on a second call makes a double unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the references to the views, so the activity must not touch them
    // after unbind.
    target.back = null;
    target.title = null;
    target.backview = null;
    target.money = null;
    target.timelong = null;
    target.sure = null;
    target.aftersure = null;
    target.preview = null;
    target.paytext = null;
    target.afterview = null;

    this.target = null;
  }
}
