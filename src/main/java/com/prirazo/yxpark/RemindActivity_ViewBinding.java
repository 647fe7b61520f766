/*
 * Connects a RemindActivity's back, title and backview fields to views looked up in a source View,
 * and later clears them; the constructor must run before unbind.
 */
package com.prirazo.yxpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RemindActivity_ViewBinding<T extends RemindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is not found under source or the view found is not an ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.title = null;
    target.backview = null;

    this.target = null;
  }
}
