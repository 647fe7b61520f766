/*
 * Binds MonthCardManagerActivity's fields to views of its layout and sends clicks on four views
 * (back area, add button, rl and tv_mc_detail) to the activity's single onViewClicked(View). The
 * constructor does every lookup and wiring at once. unbind() reverses it and may run only once,
 * since it clears target and then refuses a second call.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class MonthCardManagerActivity_ViewBinding<T extends MonthCardManagerActivity> implements Unbinder {
  protected T target;

  private View backviewView;

  private View mc_manager_addView;

  /**
   * Kept only so unbind() can take its listener off; the activity has no field for tv_mc_detail,
   * only the click.
   */
  private View view_tv_mc_detail;

  private View rlView;

  @UiThread
  public MonthCardManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if source has no view with this id; the quoted text names the field and
    // method that needed it, for that error.
    view = Utils.findRequiredView(source, R.id.common_backview, "field 'backview' and method 'onViewClicked'");
    target.backview = view;
    backviewView = view;
    // Each listener captures target, so it must be removed in unbind(); the debouncing base drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mc_manager_rv, "field 'recyclerView'", RecyclerView.class);
    // Found once as a plain View, then cast, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.mc_manager_add, "field 'mc_manager_add' and method 'onViewClicked'");
    target.mc_manager_add = Utils.castView(view, R.id.mc_manager_add, "field 'mc_manager_add'", Button.class);
    mc_manager_addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mc_detail, "method 'onViewClicked'");
    view_tv_mc_detail = view;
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
    // A second unbind() fails here instead of reaching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backview = null;
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.mc_manager_add = null;
    target.rl = null;

    // Taking the listeners off ends the views' references to the activity, which the anonymous
    // classes hold.
    backviewView.setOnClickListener(null);
    backviewView = null;
    mc_manager_addView.setOnClickListener(null);
    mc_manager_addView = null;
    view_tv_mc_detail.setOnClickListener(null);
    view_tv_mc_detail = null;
    rlView.setOnClickListener(null);
    rlView = null;

    this.target = null;
  }
}
