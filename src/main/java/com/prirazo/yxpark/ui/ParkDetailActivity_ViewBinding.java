/*
 * Binds ParkDetailActivity's @BindView fields, including the MapView, to views found by ID in a
 * source view, and sets them back to null on unbind. Every lookup is required, so a layout missing
 * any of the nine IDs makes the constructor throw with the field's name in the message.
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

public class ParkDetailActivity_ViewBinding<T extends ParkDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ParkDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
        target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
        target.address = Utils.findRequiredViewAsType(source, R.id.park_detail_address, "field 'address'", TextView.class);
        target.parkname = Utils.findRequiredViewAsType(source, R.id.park_detail_parkname, "field 'parkname'", TextView.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.park_detail_space, "field 'space'", TextView.class);
        target.pricedesc = Utils.findRequiredViewAsType(source, R.id.park_detail_pricedesc, "field 'pricedesc'", TextView.class);
        target.navi = Utils.findRequiredView(source, R.id.parkdetail_navi, "field 'navi'");
        // The MapView is looked up and type-checked like the other views. Its lifecycle calls are
        // made by the activity, not here.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.park_detail_map, "field 'mapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can run only once: it throws IllegalStateException if target is already null,
        // otherwise it clears each field and then drops target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.title = null;
        target.backview = null;
        target.address = null;
        target.parkname = null;
        target.space = null;
        target.pricedesc = null;
        target.navi = null;
        target.mapView = null;

        this.target = null;
    }
}
