/*
 * Binds the seven views of the change-password screen into a LoginPwdActivity by id. Unlike the
 * other bindings, it installs no click listeners, since the activity sets its own in initViews.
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

public class LoginPwdActivity_ViewBinding<T extends LoginPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.sure = Utils.findRequiredViewAsType(source, R.id.loginpwd_sure, "field 'sure'", Button.class);
    target.oldcode = Utils.findRequiredViewAsType(source, R.id.loginpwd_oldcode, "field 'oldcode'", EditText.class);
    target.newcode = Utils.findRequiredViewAsType(source, R.id.loginpwd_newcode, "field 'newcode'", EditText.class);
    target.againcode = Utils.findRequiredViewAsType(source, R.id.loginpwd_againcode, "field 'againcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: target is nulled last, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.sure = null;
    target.oldcode = null;
    target.newcode = null;
    target.againcode = null;

    this.target = null;
  }
}
