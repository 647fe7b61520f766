/*
 * Connects the main screen's views to a MainActivity. The constructor finds each view by id in
 * source, assigns it to the matching activity field, and gives nine of them a click listener that
 * forwards to the activity's one onClick(View). Those nine are also kept in private fields,
 * because unbind first nulls the activity's fields and then needs the views again to detach their
 * listeners. The remaining views (icons, order time and price texts, and containers) are only
 * looked up. unbind may be called once, after which the target is dropped.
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

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the nine fields below holds the same view as the like-named activity field, so
   * listener removal in unbind does not depend on that field.
   */
  private View carView;

  private View citynameView;

  private View innerparkView;

  private View seachcarView;

  private View chargeView;

  private View userView;

  private View orderView;

  private View outsideparkView;

  private View arrow_downView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_arrow_down, "field 'arrow_down' and method 'onClick'");
    target.arrow_down = Utils.castView(view, R.id.ic_arrow_down, "field 'arrow_down'", ImageView.class);
    arrow_downView = view;
    // The debouncing listener drops a click that comes before the previous click is re-enabled on
    // the main thread, so a double tap reaches onClick once. Every clickable view here shares that
    // handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_cityname, "field 'cityname' and method 'onClick'");
    target.cityname = Utils.castView(view, R.id.main_cityname, "field 'cityname'", TextView.class);
    citynameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user, "field 'user' and method 'onClick'");
    // user, order, seachcar, innerpark, charge and outsidepark are declared as plain View on the
    // activity, so the found view is stored without castView. arrow_down, cityname and car go
    // through castView because their fields are typed.
    target.user = view;
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_order, "field 'order' and method 'onClick'");
    target.order = view;
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_seachcar, "field 'seachcar' and method 'onClick'");
    target.seachcar = view;
    seachcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_innerpark, "field 'innerpark' and method 'onClick'");
    target.innerpark = view;
    innerparkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These non-clickable lookups are interleaved with the clickable ones; the order only affects
    // which missing id is reported first.
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.launch_view = Utils.findRequiredView(source, R.id.main_launch, "field 'launch_view'");
    view = Utils.findRequiredView(source, R.id.main_charge, "field 'charge' and method 'onClick'");
    target.charge = view;
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_charge = Utils.findRequiredViewAsType(source, R.id.img_charge, "field 'img_charge'", ImageView.class);
    target.img_innerpark = Utils.findRequiredViewAsType(source, R.id.img_innerpark, "field 'img_innerpark'", ImageView.class);
    target.img_seachcar = Utils.findRequiredViewAsType(source, R.id.img_seachcar, "field 'img_seachcar'", ImageView.class);
    target.img_outsidepark = Utils.findRequiredViewAsType(source, R.id.img_outsidepark, "field 'img_outsidepark'", ImageView.class);
    target.img_order = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'img_order'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_outsidepark, "field 'outsidepark' and method 'onClick'");
    target.outsidepark = view;
    outsideparkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_car, "field 'car' and method 'onClick'");
    target.car = Utils.castView(view, R.id.main_car, "field 'car'", ImageView.class);
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carno = Utils.findRequiredViewAsType(source, R.id.main_carno, "field 'carno'", TextView.class);
    target.info_view = Utils.findRequiredView(source, R.id.main_infoview, "field 'info_view'");
    target.orderinfo = Utils.findRequiredView(source, R.id.main_orderinfo, "field 'orderinfo'");
    target.hour = Utils.findRequiredViewAsType(source, R.id.main_order_hour, "field 'hour'", TextView.class);
    target.hourtxt = Utils.findRequiredViewAsType(source, R.id.main_order_hourtxt, "field 'hourtxt'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.main_order_min, "field 'min'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.main_order_money, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind fails here, before the already nulled cached views would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrow_down = null;
    target.cityname = null;
    target.user = null;
    target.order = null;
    target.seachcar = null;
    target.innerpark = null;
    target.img_user = null;
    target.launch_view = null;
    target.charge = null;
    target.img_charge = null;
    target.img_innerpark = null;
    target.img_seachcar = null;
    target.img_outsidepark = null;
    target.img_order = null;
    target.outsidepark = null;
    target.car = null;
    target.carno = null;
    target.info_view = null;
    target.orderinfo = null;
    target.hour = null;
    target.hourtxt = null;
    target.min = null;
    target.price = null;

    // Detaching the listeners drops each view's reference to its anonymous listener and, through
    // it, to the activity.
    carView.setOnClickListener(null);
    carView = null;
    citynameView.setOnClickListener(null);
    citynameView = null;
    innerparkView.setOnClickListener(null);
    innerparkView = null;
    seachcarView.setOnClickListener(null);
    seachcarView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    userView.setOnClickListener(null);
    userView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    outsideparkView.setOnClickListener(null);
    outsideparkView = null;
    arrow_downView.setOnClickListener(null);
    arrow_downView = null;

    // Nulling target last makes any later unbind hit the check at the top.
    this.target = null;
  }
}
