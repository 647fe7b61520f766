/*
 * Binds OpenEInvoiceResultActivity's back, title, back-area and history-button fields to views by
 * id and sends history-button clicks, debounced, to its history method. unbind clears those
 * fields, detaches the click listener and marks the binding cleared by nulling target.
 */
package com.prirazo.yxpark.einvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OpenEInvoiceResultActivity_ViewBinding<T extends OpenEInvoiceResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.btn_history so unbind can still detach the listener once that field is
   * null.
   */
  private View historyView;

  @UiThread
  public OpenEInvoiceResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    view = Utils.findRequiredView(source, R.id.open_einvoice_result_history, "field 'btn_history' and method 'history'");
    // The single lookup serves both the field, checked as a Button, and the click handler below.
    target.btn_history = Utils.castView(view, R.id.open_einvoice_result_history, "field 'btn_history'", Button.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the nulled historyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.btn_history = null;

    historyView.setOnClickListener(null);
    historyView = null;

    this.target = null;
  }
}
