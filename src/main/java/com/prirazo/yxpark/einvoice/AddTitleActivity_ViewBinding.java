/*
 * Binds AddTitleActivity's fields to views found by id under the given source view, and clears
 * them again. The constructor assigns each field through a required lookup. The lookup is typed
 * where the field is an ImageView, TextView, EditText or Button, and untyped for plain View
 * fields. unbind nulls the same fields and then the target, so a binding can be released only
 * once.
 */
package com.prirazo.yxpark.einvoice;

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

public class AddTitleActivity_ViewBinding<T extends AddTitleActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards marks the binding as
   * released.
   */
  protected T target;

  @UiThread
  public AddTitleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with an exception when the layout lacks the id, so the layout must
    // contain every one of these views.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.company_view = Utils.findRequiredView(source, R.id.addtitle_company_view, "field 'company_view'");
    target.person_view = Utils.findRequiredView(source, R.id.addtitle_person_view, "field 'person_view'");
    target.check_company = Utils.findRequiredViewAsType(source, R.id.addtitle_check_company, "field 'check_company'", ImageView.class);
    target.check_person = Utils.findRequiredViewAsType(source, R.id.addtitle_check_person, "field 'check_person'", ImageView.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.addtitle_text_company, "field 'text_company'", TextView.class);
    target.text_person = Utils.findRequiredViewAsType(source, R.id.addtitle_text_person, "field 'text_person'", TextView.class);
    target.titlename = Utils.findRequiredViewAsType(source, R.id.addtitle_titlename, "field 'titlename'", EditText.class);
    target.taxpayernumber = Utils.findRequiredViewAsType(source, R.id.addtitle_taxpayernumber, "field 'taxpayernumber'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.addtitle_address, "field 'address'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.addtitle_bank, "field 'bank'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.addtitle_phonenum, "field 'phonenum'", EditText.class);
    target.companyview = Utils.findRequiredView(source, R.id.addtitle_companyview, "field 'companyview'");
    target.save = Utils.findRequiredViewAsType(source, R.id.addtitle_save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backview = null;
    target.company_view = null;
    target.person_view = null;
    target.check_company = null;
    target.check_person = null;
    target.text_company = null;
    target.text_person = null;
    target.titlename = null;
    target.taxpayernumber = null;
    target.address = null;
    target.bank = null;
    target.phonenum = null;
    target.companyview = null;
    target.save = null;

    // Clearing target last is what makes a repeat call fail the check above.
    this.target = null;
  }
}
