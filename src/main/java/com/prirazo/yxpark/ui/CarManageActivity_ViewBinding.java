/*
 * Assigns CarManageActivity's header and list views from the root view and nulls them again on
 * unbind. unbind can run only once, because it clears its target.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class CarManageActivity_ViewBinding<T extends CarManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    // add_car is bound to the shared common_text id, the same id BagActivity binds as detail, so
    // each layout supplies its own view under that id.
    target.add_car = Utils.findRequiredViewAsType(source, R.id.common_text, "field 'add_car'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.empty = Utils.findRequiredView(source, R.id.carmanage_empty, "field 'empty'");
    target.carlist = Utils.findRequiredViewAsType(source, R.id.carmanage_carlist, "field 'carlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.add_car = null;
    target.backview = null;
    target.empty = null;
    // Each field set in the constructor is cleared here; the two lists must change together when
    // fields are added or removed.
    target.carlist = null;

    this.target = null;
  }
}
