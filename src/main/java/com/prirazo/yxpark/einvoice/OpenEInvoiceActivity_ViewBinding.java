/*
 * Binds the views of OpenEInvoiceActivity by resource id into the activity's fields and wires
 * three of them to the activity's click methods. The constructor does all binding at once, and
 * unbind reverses it by clearing every field and the three click listeners. The binding can be
 * cleared only once, since unbind drops its target and a second call throws.
 */
package com.prirazo.yxpark.einvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class OpenEInvoiceActivity_ViewBinding<T extends OpenEInvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept here so unbind can remove those listeners after
   * the target fields are cleared.
   */
  private View companynameView;

  private View sureView;

  private View allviewView;

  @UiThread
  public OpenEInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // layout or has the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.ic_common_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_tiltle, "field 'title'", TextView.class);
    target.backview = Utils.findRequiredView(source, R.id.common_backview, "field 'backview'");
    target.company_view = Utils.findRequiredView(source, R.id.openeinvoice_company_view, "field 'company_view'");
    target.person_view = Utils.findRequiredView(source, R.id.openeinvoice_person_view, "field 'person_view'");
    target.check_company = Utils.findRequiredViewAsType(source, R.id.openeinvoice_check_company, "field 'check_company'", ImageView.class);
    target.check_person = Utils.findRequiredViewAsType(source, R.id.openeinvoice_check_person, "field 'check_person'", ImageView.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.openeinvoice_text_company, "field 'text_company'", TextView.class);
    target.text_person = Utils.findRequiredViewAsType(source, R.id.openeinvoice_text_person, "field 'text_person'", TextView.class);
    // This view is both a bound field and a click source, so it is found once, cast to EditText
    // for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.open_companyname, "field 'mOpenCompanyname' and method 'companyname'");
    target.mOpenCompanyname = Utils.castView(view, R.id.open_companyname, "field 'mOpenCompanyname'", EditText.class);
    companynameView = view;
    // The debouncing listener drops clicks that arrive right after another one, so a double tap
    // calls companyname only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyname();
      }
    });
    target.mOpenTaxpayernumber = Utils.findRequiredViewAsType(source, R.id.open_taxpayernumber, "field 'mOpenTaxpayernumber'", EditText.class);
    target.mOpenPrice = Utils.findRequiredViewAsType(source, R.id.open_price, "field 'mOpenPrice'", TextView.class);
    target.mOpenEmail = Utils.findRequiredViewAsType(source, R.id.open_email, "field 'mOpenEmail'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.open_companyAddress, "field 'mAddress'", EditText.class);
    target.mBankAccount = Utils.findRequiredViewAsType(source, R.id.open_bankAccount, "field 'mBankAccount'", EditText.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.open_companyMobileNumber, "field 'mMobileNumber'", EditText.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.open_remarks, "field 'mRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.open_sure, "field 'sure' and method 'sure'");
    target.sure = Utils.castView(view, R.id.open_sure, "field 'sure'", Button.class);
    sureView = view;
    // Debouncing here also guards sure against a rapid double tap opening two confirmation
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // Kept as a plain View with no cast, since the target field is declared as View.
    view = Utils.findRequiredView(source, R.id.openeinvoice_allview, "field 'allview' and method 'allview'");
    target.allview = view;
    allviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allview();
      }
    });
    target.companyview = Utils.findRequiredView(source, R.id.openeinvoice_companyview, "field 'companyview'");
    target.titlelist = Utils.findRequiredViewAsType(source, R.id.openeinvoice_titlelist, "field 'titlelist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call lands here.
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
    target.mOpenCompanyname = null;
    target.mOpenTaxpayernumber = null;
    target.mOpenPrice = null;
    target.mOpenEmail = null;
    target.mAddress = null;
    target.mBankAccount = null;
    target.mMobileNumber = null;
    target.mRemarks = null;
    target.sure = null;
    target.allview = null;
    target.companyview = null;
    target.titlelist = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    companynameView.setOnClickListener(null);
    companynameView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    allviewView.setOnClickListener(null);
    allviewView = null;

    this.target = null;
  }
}
