/*
 * Wires MainnewActivity's annotated fields to views in its layout, routes clicks on the three
 * bottom tabs to its onClick, and undoes all of this in unbind. The constructor looks up each id
 * under source and fails when a view is missing or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind may run only once; a second call
 * throws.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class MainnewActivity_ViewBinding<T extends MainnewActivity> implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View parkView;

  private View mapView;

  private View usrView;

  @UiThread
  public MainnewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field, and any bound method, in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.mainnew_infoview, "field 'info_view'");
    target.info_view = view;
    view = Utils.findRequiredView(source, R.id.main_content, "field 'content'");
    target.content = Utils.castView(view, R.id.main_content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_park, "field 'park' and method 'onClick'");
    target.park = view;
    parkView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely before calling
    // onClick, so a quick double tap selects the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_map, "field 'map' and method 'onClick'");
    target.map = view;
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_usr, "field 'usr' and method 'onClick'");
    target.usr = view;
    usrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_parkimg, "field 'parkimg'");
    target.parkimg = Utils.castView(view, R.id.main_bottom_parkimg, "field 'parkimg'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_mapimg, "field 'mapimg'");
    target.mapimg = Utils.castView(view, R.id.main_bottom_mapimg, "field 'mapimg'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_usrimg, "field 'usrimg'");
    target.usrimg = Utils.castView(view, R.id.main_bottom_usrimg, "field 'usrimg'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.info_view = null;
    target.content = null;
    target.park = null;
    target.map = null;
    target.usr = null;
    target.parkimg = null;
    target.mapimg = null;
    target.usrimg = null;

    // Detaching the listeners stops them from calling onClick on an activity whose view fields are
    // now null.
    parkView.setOnClickListener(null);
    parkView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    usrView.setOnClickListener(null);
    usrView = null;

    this.target = null;
  }
}
