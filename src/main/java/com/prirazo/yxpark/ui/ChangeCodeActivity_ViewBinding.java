/*
 * Connects ChangeCodeActivity's annotated view fields to the inflated layout: the constructor
 * finds each view in source by its id and assigns it to the target, and unbind clears the fields
 * again. The target must not be private-field based, since the fields are written directly.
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

public class ChangeCodeActivity_ViewBinding<T extends ChangeCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent from source or, for the typed ones, if the
    // view is of another class; the description string names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.loginpwd = Utils.findRequiredView(source, R.id.changecode_loginpwd, "field 'loginpwd'");
    target.changepaypwd = Utils.findRequiredView(source, R.id.changecode_changepaypwd, "field 'changepaypwd'");
    target.findpaypwd = Utils.findRequiredView(source, R.id.changecode_findpaypwd, "field 'findpaypwd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.loginpwd = null;
    target.changepaypwd = null;
    target.findpaypwd = null;

    this.target = null;
  }
}
