/*
 * Finds the web page screen's four views in source and assigns them to the activity. Debounced
 * taps on the back area are routed to onViewClicked, the method the activity marks with @OnClick.
 * unbind clears those fields, removes the listener and can be called only once.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class LoadH5Activity_ViewBinding<T extends LoadH5Activity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the back area.
   */
  private View backviewView;

  @UiThread
  public LoadH5Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_backview, "field 'backview' and method 'onViewClicked'");
    target.backview = view;
    backviewView = view;
    // A tap that arrives before a re-enable posted to the main thread has run is dropped, so a
    // double tap finishes the activity through one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the webview id is missing or is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.webview = null;

    backviewView.setOnClickListener(null);
    backviewView = null;

    this.target = null;
  }
}
