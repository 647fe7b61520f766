/*
 * Binds ForgetPwdActivity's fields to views in its layout and routes clicks on the code and
 * confirm buttons to the activity's onClick. The constructor resolves each required view and keeps
 * the two clickable views in its own fields. This lets unbind remove their listeners after
 * clearing the activity's fields. Calling unbind a second time throws, because the target is
 * already null.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.getverfycode so the listener can still be removed in unbind after
   * that field has been nulled.
   */
  private View getverfycodeView;

  private View sureView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.forgetpwd_phonenum, "field 'phonenum'", EditText.class);
    target.verifycode = Utils.findRequiredViewAsType(source, R.id.forgetpwd_verification, "field 'verifycode'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.forgetpwd_code, "field 'code'", EditText.class);
    View view;
    // A single lookup serves both the field and the click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.forgetpwd_get_verification, "field 'getverfycode' and method 'onClick'");
    target.getverfycode = Utils.castView(view, R.id.forgetpwd_get_verification, "field 'getverfycode'", Button.class);
    getverfycodeView = view;
    // ButterKnife's debouncing listener suppresses a repeat click that arrives before the previous
    // one has finished, then passes the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpwd_sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.forgetpwd_sure, "field 'sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.phonenum = null;
    target.verifycode = null;
    target.code = null;
    target.getverfycode = null;
    target.sure = null;

    // The listeners reference the target, so removing them stops the views from keeping the
    // activity reachable.
    getverfycodeView.setOnClickListener(null);
    getverfycodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
