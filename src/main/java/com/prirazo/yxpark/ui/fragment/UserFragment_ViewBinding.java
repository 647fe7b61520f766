/*
 * Looks up the user page's views in the fragment's root view and stores them in the fragment's
 * fields. Taps on ten of them go to the fragment's single onClick, which tells them apart by the
 * tapped view: car management, month card, order record, account, coupon, about, invoice, code,
 * exit and the photo. The user name and account text views are only stored. Every clickable view
 * is also kept in a private field here so unbind can detach its listener. The constructor needs
 * the inflated layout as source and throws on any missing id or mismatched type.
 */
package com.prirazo.yxpark.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * target is null only after unbind, which unbind itself checks to reject a second call.
   */
  protected T target;

  /**
   * Each private *View field repeats one clickable view, so unbind can still reach it after
   * target's fields are cleared.
   */
  private View carmanageView;

  private View monthcardView;

  private View orderrecordView;

  private View accountView;

  private View couponView;

  private View aboutView;

  private View invoiceView;

  private View codeView;

  private View exitView;

  private View photoView;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The nine entries other than the photo are stored as plain View, so the layout may use any
    // view type for them.
    view = Utils.findRequiredView(source, R.id.view_center_carmanage, "field 'carmanage' and method 'onClick'");
    target.carmanage = view;
    carmanageView = view;
    // Each listener is debounced: a tap arriving before a re-enable posted to the main thread has
    // run is dropped, so a quick double tap on an entry reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_center_monthcard, "field 'monthcard' and method 'onClick'");
    target.monthcard = view;
    monthcardView = view;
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
    view = Utils.findRequiredView(source, R.id.view_account, "field 'account' and method 'onClick'");
    target.account = view;
    accountView = view;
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
    view = Utils.findRequiredView(source, R.id.view_center_about, "field 'about' and method 'onClick'");
    target.about = view;
    aboutView = view;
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
    view = Utils.findRequiredView(source, R.id.view_center_code, "field 'code' and method 'onClick'");
    target.code = view;
    codeView = view;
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
    // The photo is the only clickable view that is cast, to ImageView; a different type in the
    // layout throws here.
    target.photo = Utils.castView(view, R.id.icon_usr_photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two text views have no listener and therefore no private copy.
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.useraccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'useraccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of this method is what makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carmanage = null;
    target.monthcard = null;
    target.orderrecord = null;
    target.account = null;
    target.coupon = null;
    target.about = null;
    target.invoice = null;
    target.code = null;
    target.exit = null;
    target.photo = null;
    target.username = null;
    target.useraccount = null;

    // Clearing each listener removes the view's reference to the listener object, which holds the
    // fragment, so views that outlive the fragment do not keep it reachable.
    carmanageView.setOnClickListener(null);
    carmanageView = null;
    monthcardView.setOnClickListener(null);
    monthcardView = null;
    orderrecordView.setOnClickListener(null);
    orderrecordView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    photoView.setOnClickListener(null);
    photoView = null;

    this.target = null;
  }
}
