/*
 * Looks up the activity's five injected views by id inside the given root view and writes them
 * into its fields, then sets them back to null on unbind. ButterKnife.bind in the activity runs
 * the constructor, which has to happen after setContentView so that the ids exist.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VouchersSelActivity_ViewBinding<T extends VouchersSelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VouchersSelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type;
    // backview needs no cast, so it uses findRequiredView.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.vouchers_list = Utils.findRequiredViewAsType(source, R.id.vouchers_list, "field 'vouchers_list'", PullToRefreshListView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.vouchers_sure, "field 'sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.vouchers_list = null;
    target.sure = null;

    this.target = null;
  }
}
