/*
 * Binds OpenCommunityAcitivity's back area, back icon, title and list to its fields, and sends
 * clicks on the back area and on mc_opencom_rule to onViewClicked(View). unbind() clears both the
 * fields and the listeners, and may run only once.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OpenCommunityAcitivity_ViewBinding<T extends OpenCommunityAcitivity> implements Unbinder {
  protected T target;

  private View backviewView;

  /**
   * Only the click is bound for the rule view, so this reference exists just for unbind().
   */
  private View view_mc_opencom_rule;

  @UiThread
  public OpenCommunityAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_backview, "field 'backview' and method 'onViewClicked'");
    target.backview = view;
    backviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    // The id here is rv, not mc_manager_rv as on the manager screen; a layout without it throws at
    // bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mc_opencom_rule, "method 'onViewClicked'");
    view_mc_opencom_rule = view;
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
    // this.target becomes null at the end of unbind(), so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backview = null;
    target.back = null;
    target.title = null;
    target.recyclerView = null;

    // Removing the listeners drops their captured reference to the activity.
    backviewView.setOnClickListener(null);
    backviewView = null;
    view_mc_opencom_rule.setOnClickListener(null);
    view_mc_opencom_rule = null;

    this.target = null;
  }
}
