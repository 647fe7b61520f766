/*
 * Binds the annotated views of CityListActivity. The constructor looks each id up in source and
 * stores the view in the target's field, throwing if a view is missing or has the wrong type.
 * unbind nulls those fields and then the target, so a second call throws.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ui.widget.ContactListViewImpl;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a lookup fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'listview'", ContactListViewImpl.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.citylist_ed_seach, "field 'searchBox'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.listview = null;
    target.searchBox = null;

    this.target = null;
  }
}
