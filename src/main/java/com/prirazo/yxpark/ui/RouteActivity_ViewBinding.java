/*
 * Finds the route screen's six views in source and assigns them to the activity's fields. No click
 * listeners are attached here; the activity sets its own on backview. unbind nulls the fields and
 * may run only once, since a second call throws.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prirazo.yxpark.R;

public class RouteActivity_ViewBinding<T extends RouteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RouteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source; the typed lookups also throw if the
    // view has a different class. The quoted text names the field in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.route_addr, "field 'addr'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.route_distance, "field 'distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, which is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.mapView = null;
    target.addr = null;
    target.distance = null;

    this.target = null;
  }
}
