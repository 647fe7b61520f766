/*
 * Binds MapSeachActivity's back icon, back area, search field and result list by id, failing on a
 * missing view or wrong type. unbind nulls them, and there are no listeners to detach.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class MapSeachActivity_ViewBinding<T extends MapSeachActivity> implements Unbinder {
  /**
   * Cleared by unbind; a second call then throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public MapSeachActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.parkseach_back, "field 'back'", ImageView.class);
    target.backview = Utils.findRequiredView(source, R.id.parkseach_backview, "field 'backview'");
    target.seach = Utils.findRequiredViewAsType(source, R.id.parkseach_seachtext, "field 'seach'", EditText.class);
    target.seach_list = Utils.findRequiredViewAsType(source, R.id.parkseach_list, "field 'seach_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.backview = null;
    target.seach = null;
    target.seach_list = null;

    this.target = null;
  }
}
