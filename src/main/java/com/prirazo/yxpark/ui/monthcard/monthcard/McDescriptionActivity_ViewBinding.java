/*
 * Binds the month card description screen by assigning the back icon, title, back area and a
 * detail text view to the activity. Taps on the back area are routed, debounced, to onViewClicked.
 * unbind clears them and may run only once.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class McDescriptionActivity_ViewBinding<T extends McDescriptionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back area's listener after target.backview is nulled.
   */
  private View backviewView;

  @UiThread
  public McDescriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_backview, "field 'backview' and method 'onViewClicked'");
    target.backview = view;
    backviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_detail has no listener; a missing view or one that is not a TextView under this id
    // throws.
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.tv_detail = null;

    backviewView.setOnClickListener(null);
    backviewView = null;

    this.target = null;
  }
}
