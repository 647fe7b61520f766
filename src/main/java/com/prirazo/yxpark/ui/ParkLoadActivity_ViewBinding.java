/*
 * Binds ParkLoadActivity's three option views from a layout and releases them on unbind.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class ParkLoadActivity_ViewBinding<T extends ParkLoadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParkLoadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These are plain View lookups with no type cast, because the activity uses them only as click
    // targets.
    target.berthpark = Utils.findRequiredView(source, R.id.parkload_berthpark, "field 'berthpark'");
    target.nextpark = Utils.findRequiredView(source, R.id.parkload_nextpark, "field 'nextpark'");
    target.payment = Utils.findRequiredView(source, R.id.parkload_payment, "field 'payment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.berthpark = null;
    target.nextpark = null;
    target.payment = null;

    this.target = null;
  }
}
