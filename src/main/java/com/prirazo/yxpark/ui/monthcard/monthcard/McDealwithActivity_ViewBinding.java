/*
 * Finds the month card form's views in source and assigns twelve of them to the activity's fields.
 * Taps on seven are routed to the activity's onViewClicked, which tells them apart by the tapped
 * view: community name, card price, protocol, the bottom button, the back area, plate type and
 * plate number. Payment count, time and the check box are only stored, so taps on them reach no
 * handler from this class. All lookups happen in the constructor, so the layout must be inflated
 * into source first, and a missing id or wrong type throws. unbind reverses everything and throws
 * if called a second time.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class McDealwithActivity_ViewBinding<T extends McDealwithActivity> implements Unbinder {
  protected T target;

  /**
   * Each private *View field duplicates one clickable view so unbind can still clear its listener
   * after target's fields are nulled.
   */
  private View communitynameView;

  private View mcardpriceView;

  private View protocolView;

  private View btView;

  private View backviewView;

  private View platenumberView;

  private View platenumbertypeView;

  @UiThread
  public McDealwithActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method and is put into the exception message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.mc_dw_tv_communityname, "field 'communityname' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; the listener still goes on the uncast
    // view.
    target.communityname = Utils.castView(view, R.id.mc_dw_tv_communityname, "field 'communityname'", TextView.class);
    communitynameView = view;
    // Debounced: a tap that comes before a re-enable posted to the main thread has run is dropped,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_dw_tv_mcardprice, "field 'mcardprice' and method 'onViewClicked'");
    target.mcardprice = Utils.castView(view, R.id.mc_dw_tv_mcardprice, "field 'mcardprice'", TextView.class);
    mcardpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paynum = Utils.findRequiredViewAsType(source, R.id.mc_dw_tv_paynum, "field 'paynum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mc_dw_tv_protocol, "field 'protocol' and method 'onViewClicked'");
    target.protocol = Utils.castView(view, R.id.mc_dw_tv_protocol, "field 'protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.mc_dw_tv_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mc_dw_bt, "field 'bt' and method 'onViewClicked'");
    // The bottom action is cast to Button, unlike the other clickable entries, which are TextViews
    // or a plain View.
    target.bt = Utils.castView(view, R.id.mc_dw_bt, "field 'bt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The check box is bound without a listener, and its state is left for the activity to read.
    target.check = Utils.findRequiredViewAsType(source, R.id.mc_dw_check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mc_dw_tv_platenumbertype, "field 'platenumbertype' and method 'onViewClicked'");
    target.platenumbertype = Utils.castView(view, R.id.mc_dw_tv_platenumbertype, "field 'platenumbertype'", TextView.class);
    platenumbertypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_dw_tv_platenumber, "field 'platenumber' and method 'onViewClicked'");
    target.platenumber = Utils.castView(view, R.id.mc_dw_tv_platenumber, "field 'platenumber'", TextView.class);
    platenumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.communityname = null;
    target.mcardprice = null;
    target.paynum = null;
    target.protocol = null;
    target.time = null;
    target.bt = null;
    target.back = null;
    target.title = null;
    target.backview = null;
    target.check = null;
    target.platenumbertype = null;
    target.platenumber = null;

    // Removing each listener drops the view's reference to the listener object, which holds the
    // activity.
    communitynameView.setOnClickListener(null);
    communitynameView = null;
    mcardpriceView.setOnClickListener(null);
    mcardpriceView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    btView.setOnClickListener(null);
    btView = null;
    backviewView.setOnClickListener(null);
    backviewView = null;
    platenumberView.setOnClickListener(null);
    platenumberView = null;
    platenumbertypeView.setOnClickListener(null);
    platenumbertypeView = null;

    this.target = null;
  }
}
