/*
 * Wires the views of the login and registration forms into a LoginActivity. The constructor looks
 * up each view by id inside source and stores it in the activity's field. Five of those views also
 * get a click listener that forwards to the activity's single onClick(View), and they are kept in
 * private fields so that unbind can detach their listeners later. unbind may run at most once
 * after construction; it clears every field it set, detaches the listeners and drops the target.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null here is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * Holds the same view as target.change so unbind can remove its listener even after the
   * activity's field has been nulled or reassigned; the four View fields below do the same for
   * their views.
   */
  private View changeView;

  private View sureView;

  private View forgetpwdView;

  private View getverfycodeView;

  private View reg_sureView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.loginview = Utils.findRequiredView(source, R.id.login_view, "field 'loginview'");
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.login_phonenum, "field 'phonenum'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'code'", EditText.class);
    target.registerview = Utils.findRequiredView(source, R.id.login_registerview, "field 'registerview'");
    target.reg_phonenum = Utils.findRequiredViewAsType(source, R.id.login_reg_phonenum, "field 'reg_phonenum'", EditText.class);
    target.verifycode = Utils.findRequiredViewAsType(source, R.id.login_reg_verification, "field 'verifycode'", EditText.class);
    target.reg_code = Utils.findRequiredViewAsType(source, R.id.login_reg_code, "field 'reg_code'", EditText.class);
    // view is reused for each clickable entry: it is found once, cast into the activity's typed
    // field, cached here, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.common_text, "field 'change' and method 'onClick'");
    target.change = Utils.castView(view, R.id.common_text, "field 'change'", TextView.class);
    changeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap calls onClick once. All five listeners
    // share the same handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.login_sure, "field 'sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpwd, "field 'forgetpwd' and method 'onClick'");
    target.forgetpwd = Utils.castView(view, R.id.login_forgetpwd, "field 'forgetpwd'", TextView.class);
    forgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_reg_get_verification, "field 'getverfycode' and method 'onClick'");
    target.getverfycode = Utils.castView(view, R.id.login_reg_get_verification, "field 'getverfycode'", Button.class);
    getverfycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_reg_sure, "field 'reg_sure' and method 'onClick'");
    target.reg_sure = Utils.castView(view, R.id.login_reg_sure, "field 'reg_sure'", Button.class);
    reg_sureView = view;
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
    // A second unbind fails here rather than dereferencing the cached views, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.loginview = null;
    target.phonenum = null;
    target.code = null;
    target.registerview = null;
    target.reg_phonenum = null;
    target.verifycode = null;
    target.reg_code = null;
    target.change = null;
    target.sure = null;
    target.forgetpwd = null;
    target.getverfycode = null;
    target.reg_sure = null;

    // Listeners are removed through the cached views because the target's fields were nulled just
    // above. Clearing them stops each view from keeping the activity reachable through its
    // listener.
    changeView.setOnClickListener(null);
    changeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    forgetpwdView.setOnClickListener(null);
    forgetpwdView = null;
    getverfycodeView.setOnClickListener(null);
    getverfycodeView = null;
    reg_sureView.setOnClickListener(null);
    reg_sureView = null;

    this.target = null;
  }
}
