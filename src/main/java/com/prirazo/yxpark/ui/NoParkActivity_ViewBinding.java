/*
 * Looks up NoParkActivity's back icon, title and back area in the source view and stores them in
 * the activity's fields; unbind clears those fields and drops the target.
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

public class NoParkActivity_ViewBinding<T extends NoParkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoParkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups throw when the ID is absent or the view has a different class, naming the
    // field in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;

    this.target = null;
  }
}
