/*
 * Fills NextpayRuleActivity's three title-bar fields by resource ID when constructed and nulls
 * them on unbind, so the fields are valid only between those two calls.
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

public class NextpayRuleActivity_ViewBinding<T extends NextpayRuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NextpayRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or, for the typed calls, if the view is
    // of another class; the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;

    this.target = null;
  }
}
