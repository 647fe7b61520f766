/*
 * Binds WithdrawalActivity's annotated view fields to views found by id under a source view, and
 * clears them again in unbind. The constructor assigns every field at once, and each binding can
 * be unbound only once.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails the binding at once instead of leaving a null
    // field; backview stays a plain View, and the rest are cast to their types.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.price = Utils.findRequiredViewAsType(source, R.id.withdrawal_price, "field 'price'", EditText.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.withdrawal_balance, "field 'balance'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.withdrawal_all, "field 'all'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.withdrawal_sure, "field 'sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.price = null;
    target.balance = null;
    target.all = null;
    target.sure = null;

    this.target = null;
  }
}
