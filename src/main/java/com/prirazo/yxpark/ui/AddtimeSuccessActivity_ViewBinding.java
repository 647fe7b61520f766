/*
 * Binds the nine view fields of an AddtimeSuccessActivity from a root view by resource id and
 * clears them when unbound.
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

public class AddtimeSuccessActivity_ViewBinding<T extends AddtimeSuccessActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as finished.
   */
  protected T target;

  @UiThread
  public AddtimeSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing, and the typed ones also when the view is not
    // the given class, naming the field in the message; backview is looked up untyped as a plain
    // View.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.parkname = Utils.findRequiredViewAsType(source, R.id.addtime_success_parkname, "field 'parkname'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.addtime_success_duration, "field 'duration'", TextView.class);
    target.timelong = Utils.findRequiredViewAsType(source, R.id.addtime_success_timelong, "field 'timelong'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.addtime_success_price, "field 'price'", TextView.class);
    target.rmb = Utils.findRequiredViewAsType(source, R.id.addtime_success_rmb, "field 'rmb'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.addtime_success_cancel, "field 'cancel'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.parkname = null;
    target.duration = null;
    target.timelong = null;
    target.price = null;
    target.rmb = null;
    // Nulling the fields drops the activity's references to its views; code that reads them after
    // unbind sees null.
    target.cancel = null;

    this.target = null;
  }
}
