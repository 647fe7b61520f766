/*
 * Binds CouponActivity's annotated view fields: the constructor looks up each id in the source
 * view, casting where a specific widget type is needed, and unbind clears them. ButterKnife's
 * required lookups throw if an id is absent, with a message naming the field. The id-to-field
 * pairs must match the @BindView annotations in CouponActivity.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  /**
   * Held from construction until unbind, which nulls it at the end.
   */
  protected T target;

  @UiThread
  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.useview = Utils.findRequiredView(source, R.id.coupon_useview, "field 'useview'");
    target.usedview = Utils.findRequiredView(source, R.id.coupon_usedview, "field 'usedview'");
    target.unuseview = Utils.findRequiredView(source, R.id.coupon_unuseview, "field 'unuseview'");
    target.useline = Utils.findRequiredView(source, R.id.coupon_useline, "field 'useline'");
    target.usedline = Utils.findRequiredView(source, R.id.coupon_usedline, "field 'usedline'");
    target.unuseline = Utils.findRequiredView(source, R.id.coupon_unuseline, "field 'unuseline'");
    target.notice = Utils.findRequiredView(source, R.id.coupon_notice, "field 'notice'");
    target.empty = Utils.findRequiredView(source, R.id.coupon_empty, "field 'empty'");
    target.usetext = Utils.findRequiredViewAsType(source, R.id.coupon_usetext, "field 'usetext'", TextView.class);
    target.usedtext = Utils.findRequiredViewAsType(source, R.id.coupon_usedtext, "field 'usedtext'", TextView.class);
    target.unusetext = Utils.findRequiredViewAsType(source, R.id.coupon_unusetext, "field 'unusetext'", TextView.class);
    target.uselist = Utils.findRequiredViewAsType(source, R.id.coupon_uselist, "field 'uselist'", PullToRefreshListView.class);
    target.usedlist = Utils.findRequiredViewAsType(source, R.id.coupon_usedlist, "field 'usedlist'", PullToRefreshListView.class);
    target.unuselist = Utils.findRequiredViewAsType(source, R.id.coupon_unuselist, "field 'unuselist'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity no longer references the views after unbinding.
    target.back = null;
    target.title = null;
    target.backview = null;
    target.useview = null;
    target.usedview = null;
    target.unuseview = null;
    target.useline = null;
    target.usedline = null;
    target.unuseline = null;
    target.notice = null;
    target.empty = null;
    target.usetext = null;
    target.usedtext = null;
    target.unusetext = null;
    target.uselist = null;
    target.usedlist = null;
    target.unuselist = null;

    this.target = null;
  }
}
