/*
 * Binds ChangePaypwdActivity's back icon, title, back area, three password fields and confirm
 * button from source by id. unbind nulls those fields and drops the target, so each binding
 * instance can be cleared once.
 */
package com.prirazo.yxpark.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class ChangePaypwdActivity_ViewBinding<T extends ChangePaypwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePaypwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups throw if a view is missing or not of the requested class, naming the field in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.oldcode = Utils.findRequiredViewAsType(source, R.id.changepaypwd_oldcode, "field 'oldcode'", EditText.class);
    target.newcode = Utils.findRequiredViewAsType(source, R.id.changepaypwd_newcode, "field 'newcode'", EditText.class);
    target.againcode = Utils.findRequiredViewAsType(source, R.id.changepaypwd_againcode, "field 'againcode'", EditText.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.changepaypwd_sure, "field 'sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice; once this returns, the binding holds no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.oldcode = null;
    target.newcode = null;
    target.againcode = null;
    target.sure = null;

    this.target = null;
  }
}
