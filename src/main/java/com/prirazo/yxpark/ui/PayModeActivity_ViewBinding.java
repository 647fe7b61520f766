/*
 * Connects PayModeActivity's header views, its balance_pay, weixin_pay and ali_pay option views
 * and its balance text to a given layout, and nulls them all on unbind.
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

public class PayModeActivity_ViewBinding<T extends PayModeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayModeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The three header lookups use the same ids as the other screens' bindings, so renaming one of
    // those ids in a layout breaks every binding that uses it.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    // The three payment options are bound as plain Views, while balance is cast to TextView so its
    // text can be set.
    target.balance_pay = Utils.findRequiredView(source, R.id.paymode_balance_pay, "field 'balance_pay'");
    target.weixin_pay = Utils.findRequiredView(source, R.id.paymode_weixin_pay, "field 'weixin_pay'");
    target.ali_pay = Utils.findRequiredView(source, R.id.paymode_ali_pay, "field 'ali_pay'");
    target.balance = Utils.findRequiredViewAsType(source, R.id.paymode_balance, "field 'balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.balance_pay = null;
    target.weixin_pay = null;
    target.ali_pay = null;
    target.balance = null;

    this.target = null;
  }
}
