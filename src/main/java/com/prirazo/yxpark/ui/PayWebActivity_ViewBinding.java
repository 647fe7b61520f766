/*
 * Fills PayWebActivity's header views, its WebView pay_web and its ProgressBar bar from a given
 * layout, and clears them on unbind.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class PayWebActivity_ViewBinding<T extends PayWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    // pay_web and bar are cast to WebView and ProgressBar, and the lookup fails with the field
    // name in its message if the layout holds a different type under that id.
    target.pay_web = Utils.findRequiredViewAsType(source, R.id.pay_webview, "field 'pay_web'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.payweb_bar, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once, because after it target is null and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.pay_web = null;
    target.bar = null;

    this.target = null;
  }
}
