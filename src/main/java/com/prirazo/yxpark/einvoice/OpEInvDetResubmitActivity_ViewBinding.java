/*
 * Connects the activity's annotated fields to views found by id in a source view, and routes
 * clicks on the confirm button to resubmit. The constructor fills each field and fails if a
 * required view is missing or has the wrong type. unbind reverses this and may run only once.
 */
package com.prirazo.yxpark.einvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OpEInvDetResubmitActivity_ViewBinding<T extends OpEInvDetResubmitActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind can detach its click listener after the target's fields are
   * cleared.
   */
  private View view2131231280;

  @UiThread
  public OpEInvDetResubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.mOpEInvDetResubmitEmail = Utils.findRequiredViewAsType(source, R.id.opEInvDetResubmit_email, "field 'mOpEInvDetResubmitEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.opEInvDetResubmit_sure, "field 'mOpEInvDetResubmitSure' and method 'resubmit'");
    target.mOpEInvDetResubmitSure = Utils.castView(view, R.id.opEInvDetResubmit_sure, "field 'mOpEInvDetResubmitSure'", Button.class);
    view2131231280 = view;
    // The debouncing listener ignores a click that follows another too closely, then calls
    // resubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.mOpEInvDetResubmitEmail = null;
    target.mOpEInvDetResubmitSure = null;

    view2131231280.setOnClickListener(null);
    view2131231280 = null;

    this.target = null;
  }
}
