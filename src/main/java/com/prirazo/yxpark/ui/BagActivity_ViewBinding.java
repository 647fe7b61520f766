/*
 * Looks up the bag screen's views in the given root view and stores them in BagActivity's fields,
 * then clears those fields again on unbind. The constructor must run on the UI thread before the
 * activity uses any of these fields. unbind works only once, because it nulls its own target
 * reference and a second call throws.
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

public class BagActivity_ViewBinding<T extends BagActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public BagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class makes
    // construction fail with a message naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.detail = Utils.findRequiredViewAsType(source, R.id.common_text, "field 'detail'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.bag_balance, "field 'balance'", TextView.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.bag_recharge, "field 'recharge'", Button.class);
    target.tixian = Utils.findRequiredViewAsType(source, R.id.bag_tixian, "field 'tixian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.detail = null;
    target.balance = null;
    target.recharge = null;
    target.tixian = null;

    this.target = null;
  }
}
