/*
 * Binds ParkFragment's five tappable views by resource id and releases them again. The constructor
 * throws if any of the ids is missing from the source view. unbind() nulls every field and clears
 * the target, so a second unbind() call throws IllegalStateException.
 */
package com.prirazo.yxpark.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class ParkFragment_ViewBinding<T extends ParkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ParkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These views are kept as plain View, so any view kind in the layout can be bound here.
    target.berthpark = Utils.findRequiredView(source, R.id.parkload_berthpark, "field 'berthpark'");
    target.nextpark = Utils.findRequiredView(source, R.id.parkload_nextpark, "field 'nextpark'");
    target.parking = Utils.findRequiredView(source, R.id.parkload_parking, "field 'parking'");
    target.payment = Utils.findRequiredView(source, R.id.parkload_payment, "field 'payment'");
    target.currentorder = Utils.findRequiredView(source, R.id.parkload_currentorder, "field 'currentorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is already null after a first unbind(), so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.berthpark = null;
    target.nextpark = null;
    target.parking = null;
    target.payment = null;
    target.currentorder = null;

    this.target = null;
  }
}
