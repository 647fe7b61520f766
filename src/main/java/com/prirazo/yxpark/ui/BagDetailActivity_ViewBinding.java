/*
 * Fills BagDetailActivity's view fields from the root view and nulls them on unbind. Every id is
 * required, and a second unbind throws because the target has already been cleared.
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

public class BagDetailActivity_ViewBinding<T extends BagDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BagDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.empty = Utils.findRequiredView(source, R.id.bagdetail_empty, "field 'empty'");
    // bagdetail_list must be a PullToRefreshListView in the layout, because the activity calls
    // pull-to-refresh methods on it.
    target.bagdetail_list = Utils.findRequiredViewAsType(source, R.id.bagdetail_list, "field 'bagdetail_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.empty = null;
    target.bagdetail_list = null;

    // Clearing the target last marks this binding as used up.
    this.target = null;
  }
}
