/*
 * Looks up the recharge screen's views in a given root view and stores them in the activity's
 * fields. It also routes taps on seven of them to the activity's single onClick method: the back
 * area, the four preset amount buttons and the two pay mode views. The constructor does every
 * lookup at once, so the layout must already be inflated into source; a missing id or a view of
 * the wrong type throws while binding. Each view that gets a listener is also kept in a private
 * field here, so unbind can detach it later. unbind may run only once per binding.
 */
package com.prirazo.yxpark.ui;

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

/**
 * The type parameter lets the same binding fill the fields of any subclass of the activity.
 */
public class RechargeMoneyActivity_ViewBinding<T extends RechargeMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Each private *View field holds the same view object that was given a click listener, kept only
   * so unbind can clear that listener.
   */
  private View backviewView;

  private View alipayView;

  private View weixinpayView;

  private View one_hundredView;

  private View two_hundredView;

  private View five_hundredView;

  private View fiftyView;

  @UiThread
  public RechargeMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    // The quoted description names the field and method and is put into the exception message if
    // the id is absent from source.
    view = Utils.findRequiredView(source, R.id.common_backview, "field 'backview' and method 'onClick'");
    target.backview = view;
    backviewView = view;
    // A debounced listener drops any tap that arrives before a re-enable posted to the main thread
    // has run, so a quick double tap calls onClick once. It forwards the tapped view so onClick
    // can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.recharge_money_much, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.money_fifty, "field 'fifty' and method 'onClick'");
    // castView checks that the found view really is a Button before assigning it; the uncast view
    // is still the one that gets the listener.
    target.fifty = Utils.castView(view, R.id.money_fifty, "field 'fifty'", Button.class);
    fiftyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_100, "field 'one_hundred' and method 'onClick'");
    target.one_hundred = Utils.castView(view, R.id.money_100, "field 'one_hundred'", Button.class);
    one_hundredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_200, "field 'two_hundred' and method 'onClick'");
    target.two_hundred = Utils.castView(view, R.id.money_200, "field 'two_hundred'", Button.class);
    two_hundredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_500, "field 'five_hundred' and method 'onClick'");
    target.five_hundred = Utils.castView(view, R.id.money_500, "field 'five_hundred'", Button.class);
    five_hundredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two pay mode entries are kept as plain View, so any view type in the layout is accepted
    // for them.
    view = Utils.findRequiredView(source, R.id.recharge_weixinpay, "field 'weixinpay' and method 'onClick'");
    target.weixinpay = view;
    weixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymode_ali, "field 'alipay' and method 'onClick'");
    target.alipay = view;
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step below clears target, so a second unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.backview = null;
    target.money = null;
    target.fifty = null;
    target.one_hundred = null;
    target.two_hundred = null;
    target.five_hundred = null;
    target.weixinpay = null;
    target.alipay = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target, so the old views no longer keep the activity reachable.
    backviewView.setOnClickListener(null);
    backviewView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    weixinpayView.setOnClickListener(null);
    weixinpayView = null;
    one_hundredView.setOnClickListener(null);
    one_hundredView = null;
    two_hundredView.setOnClickListener(null);
    two_hundredView = null;
    five_hundredView.setOnClickListener(null);
    five_hundredView = null;
    fiftyView.setOnClickListener(null);
    fiftyView = null;

    this.target = null;
  }
}
