/*
 * Binds the map screen's widgets to MapFragment's fields and releases them again. The constructor
 * looks up fourteen views in the inflated source by resource id and stores each in a target field.
 * Where a concrete type is given, the view is also cast to that class. A view that cannot be found
 * makes the lookup throw, and the quoted field description is used in that error message. unbind()
 * nulls the same fields so the fragment no longer holds the views, then drops the target.
 */
package com.prirazo.yxpark.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prirazo.yxpark.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapFragment_ViewBinding(T target, View source) {
    // The target is kept so that unbind() can later clear the same object's fields.
    this.target = target;

    target.parklist = Utils.findRequiredViewAsType(source, R.id.map_parklist, "field 'parklist'", ImageView.class);
    // This lookup and the other untyped ones return a plain View, so the field may be any view
    // kind in the layout.
    target.parklist_view = Utils.findRequiredView(source, R.id.map_parklist_view, "field 'parklist_view'");
    target.seachtxt = Utils.findRequiredViewAsType(source, R.id.map_seach_txt, "field 'seachtxt'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'location'", Button.class);
    target.parkinfo_view = Utils.findRequiredView(source, R.id.map_parkinfo_view, "field 'parkinfo_view'");
    target.distance = Utils.findRequiredViewAsType(source, R.id.map_park_distance, "field 'distance'", TextView.class);
    target.parkname = Utils.findRequiredViewAsType(source, R.id.map_park_parkname, "field 'parkname'", TextView.class);
    target.remain = Utils.findRequiredViewAsType(source, R.id.map_park_remain, "field 'remain'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.map_park_total, "field 'total'", TextView.class);
    target.nav = Utils.findRequiredView(source, R.id.map_park_nav, "field 'nav'");
    target.route = Utils.findRequiredView(source, R.id.map_park_route, "field 'route'");
    target.map_empty_view = Utils.findRequiredView(source, R.id.map_park_empty, "field 'map_empty_view'");
    target.map_parkinfo_view = Utils.findRequiredView(source, R.id.map_park_parkinfoview, "field 'map_parkinfo_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the null check and the clearing below all work on one reference.
    T target = this.target;
    // A second unbind() call reaches this check after the target was cleared, and it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parklist = null;
    target.parklist_view = null;
    target.seachtxt = null;
    target.mapView = null;
    target.location = null;
    target.parkinfo_view = null;
    target.distance = null;
    target.parkname = null;
    target.remain = null;
    target.total = null;
    target.nav = null;
    target.route = null;
    target.map_empty_view = null;
    target.map_parkinfo_view = null;

    // Dropping the target is what makes any later unbind() call fail the check above.
    this.target = null;
  }
}
