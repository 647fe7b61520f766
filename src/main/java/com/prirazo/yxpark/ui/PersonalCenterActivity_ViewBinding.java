/*
 * Binds the personal-center screen's views into a PersonalCenterActivity. The constructor finds
 * each view by id in source and stores it in the activity's field. Nine entries (account,
 * carmanage, code, invoice, coupon, orderrecord, about, exit and photo) also get a click listener
 * that forwards to the activity's single onClick(View). The header views and the two name texts
 * are only looked up. Each clickable view is cached privately so unbind can detach its listener
 * after nulling the activity's fields, and unbind may run only once.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field below mirrors the like-named activity field and exists only so unbind
   * can remove that view's listener.
   */
  private View accountView;

  private View aboutView;

  private View carmanageView;

  private View codeView;

  private View couponView;

  private View exitView;

  private View invoiceView;

  private View orderrecordView;

  private View photoView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    view = Utils.findRequiredView(source, R.id.view_account, "field 'account' and method 'onClick'");
    // The row fields are plain View on the activity, so they are stored as found; only photo goes
    // through castView because its field is an ImageView.
    target.account = view;
    accountView = view;
    // The debouncing listener ignores a click arriving before the previous one is re-enabled on
    // the main thread, so a double tap on a row reaches onClick once. All nine listeners share the
    // handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_carmanage, "field 'carmanage' and method 'onClick'");
    target.carmanage = view;
    carmanageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_code, "field 'code' and method 'onClick'");
    target.code = view;
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_invoice, "field 'invoice' and method 'onClick'");
    target.invoice = view;
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_coupon, "field 'coupon' and method 'onClick'");
    target.coupon = view;
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_orderrecord, "field 'orderrecord' and method 'onClick'");
    target.orderrecord = view;
    orderrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_about, "field 'about' and method 'onClick'");
    target.about = view;
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_exit, "field 'exit' and method 'onClick'");
    target.exit = view;
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_usr_photo, "field 'photo' and method 'onClick'");
    target.photo = Utils.castView(view, R.id.icon_usr_photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.useraccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'useraccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the cached views, which the first call
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.backview = null;
    target.account = null;
    target.carmanage = null;
    target.code = null;
    target.invoice = null;
    target.coupon = null;
    target.orderrecord = null;
    target.about = null;
    target.exit = null;
    target.photo = null;
    target.username = null;
    target.useraccount = null;

    // Listener removal uses the cached views because the activity's fields are already null at
    // this point.
    accountView.setOnClickListener(null);
    accountView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    carmanageView.setOnClickListener(null);
    carmanageView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    orderrecordView.setOnClickListener(null);
    orderrecordView = null;
    photoView.setOnClickListener(null);
    photoView = null;

    // Clearing target last is what lets the check at the top catch a repeat call.
    this.target = null;
  }
}
