/*
 * Screen where the user applies for an electronic invoice covering the orders handed in through
 * the launching intent. onCreate binds the views, reads the order codes and amounts, wires the
 * company/person toggle and the title dropdown, then fetches the user's saved invoice titles,
 * which are split by type into two lists fed to the dropdown adapter. Tapping the name field opens
 * that dropdown, and choosing an entry fills the form. Submitting validates the form and opens a
 * bottom confirmation dialog; only its confirm button posts the application, and a zero RetCode
 * opens the result screen and closes this one. TitleType is the shared state read by validation,
 * the adapter, the dialog and the request.
 */
package com.prirazo.yxpark.einvoice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.ResTitle;
import com.prirazo.yxpark.bean.TitleInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenEInvoiceActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.openeinvoice_company_view)
    View company_view;
    @BindView(R.id.openeinvoice_person_view)
    View person_view;
    @BindView(R.id.openeinvoice_check_company)
    ImageView check_company;
    @BindView(R.id.openeinvoice_check_person)
    ImageView check_person;
    @BindView(R.id.openeinvoice_text_company)
    TextView text_company;
    @BindView(R.id.openeinvoice_text_person)
    TextView text_person;
    @BindView(R.id.open_companyname)
    EditText mOpenCompanyname;
    @BindView(R.id.open_taxpayernumber)
    EditText mOpenTaxpayernumber;
    @BindView(R.id.open_price)
    TextView mOpenPrice;
    @BindView(R.id.open_email)
    EditText mOpenEmail;
    @BindView(R.id.open_companyAddress)
    EditText mAddress;
    @BindView(R.id.open_bankAccount)
    EditText mBankAccount;
    @BindView(R.id.open_companyMobileNumber)
    EditText mMobileNumber;
    @BindView(R.id.open_remarks)
    EditText mRemarks;
    @BindView(R.id.open_sure)
    Button sure;
    @BindView(R.id.openeinvoice_allview)
    View allview;
    @BindView(R.id.openeinvoice_companyview)
    View companyview;
    @BindView(R.id.openeinvoice_titlelist)
    ListView titlelist;

    private Context context;
    /**
     * Holds the full item list from the last title response; the two lists below hold the same
     * items split by TitleType and are the ones actually shown.
     */
    private List<TitleInfo> titleInfos = new ArrayList<>();
    private List<TitleInfo> company_titleInfos = new ArrayList<>();
    private List<TitleInfo> person_titleInfos = new ArrayList<>();
    private TitleListAdapter adapter;
    /**
     * 1 is set by the company option and 2 by the person option; it starts at 1 to match the
     * company list the adapter shows by default.
     */
    private int TitleType = 1;

    /**
     * Filled from intent extras and sent unchanged with the application.
     */
    String orderCodeList;
    float countPrice, discountCharge;
    /**
     * Kept as a field so the dialog's button listeners can dismiss it.
     */
    AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openeinvoice);
        setFinishStyle(FinishStyle.FINISH_POP);
        // Must run before initViews, which reads every bound view field; those fields are still
        // null before binding.
        ButterKnife.bind(this);
        context = this;
        initViews();

        // Runs after initViews because its success callback uses the adapter created there.
        requestTitleList();
    }

    private void initViews() {
        // A missing extra leaves the default: null for orderCodeList and 0 for the two amounts.
        if (getIntent().hasExtra("orderCodeList"))
            orderCodeList = getIntent().getStringExtra("orderCodeList");
        if (getIntent().hasExtra("countPrice")) {
            countPrice = getIntent().getFloatExtra("countPrice", 0);
            // The float is appended to the currency sign as is, so 12.5 shows as "12.5元".
            mOpenPrice.setText(countPrice + "元");
        }
        if (getIntent().hasExtra("discountCharge"))
            discountCharge = getIntent().getFloatExtra("discountCharge", 0);

        title.setText("开具电子发票");
        adapter = new TitleListAdapter();
        titlelist.setAdapter(adapter);

        company_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides the check icons, this shows the company-only fields and points the
                // dropdown at the company titles; the person handler below does the reverse.
                TitleType = 1;
                check_company.setImageResource(R.mipmap.icon_pay_checktrue);
                check_person.setImageResource(R.mipmap.icon_pay_checkfalse);
                companyview.setVisibility(View.VISIBLE);
                adapter.setTitleInfos(company_titleInfos);
            }
        });
        person_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitleType = 2;
                check_company.setImageResource(R.mipmap.icon_pay_checkfalse);
                check_person.setImageResource(R.mipmap.icon_pay_checktrue);
                companyview.setVisibility(View.GONE);
                adapter.setTitleInfos(person_titleInfos);
            }
        });
        titlelist.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Looked up in the adapter's current list, so the position matches the list of the
                // selected title type.
                TitleInfo titleInfo = (TitleInfo) adapter.getItem(position);
                mOpenCompanyname.setText(titleInfo.TitleName);
                mOpenTaxpayernumber.setText(titleInfo.TaxpayerNumber);
                mAddress.setText(titleInfo.BusinessAddress);
                mBankAccount.setText(titleInfo.BankAccount);
                mMobileNumber.setText(titleInfo.PhoneNumber);
                // Email and remarks are left as typed; only the title fields are overwritten
                // before the dropdown closes.
                titlelist.setVisibility(View.GONE);
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                // Returning false leaves the touch unconsumed, so the click listener above still
                // finishes the activity; this listener only changes the icon's alpha.
                return false;
            }
        });

    }

    @OnClick(R.id.open_companyname)
    void companyname() {
        // Tapping the name field shows the saved-title dropdown; tapping the background view below
        // hides it again.
        titlelist.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.openeinvoice_allview)
    void allview() {
        titlelist.setVisibility(View.GONE);
    }

    @OnClick(R.id.open_sure)
    void sure() {
        // Text is read without trimming, so a value of only spaces passes the empty checks.
        String companyname = mOpenCompanyname.getText().toString();
        String number = mOpenTaxpayernumber.getText().toString();
        String email = mOpenEmail.getText().toString();
        String address = mAddress.getText().toString();
        String bankAccount = mBankAccount.getText().toString();
        String mobileNumber = mMobileNumber.getText().toString();
        String remarks= mRemarks.getText().toString();
        if (companyname.equals("")) {
            toast("请填写发票抬头");
            return;
        }
        // The taxpayer number is required only for title type 1 and must have 15, 18 or 20
        // characters; for example 17 characters is rejected and 18 is accepted. Type 2 skips both
        // checks, but any number typed is still passed on.
        if (TitleType == 1) {
            if (number.equals("")) {
                toast("请填写纳税人识别号");
                return;
            }
            if (number.length()!=15&&number.length()!=18&&number.length()!=20) {
                toast("请输入15、18、20位的纳税人识别号");
                return;
            }
        }
        if (email.equals("")) {
            toast("请输入电子邮箱");
            return;
        }
        // Nothing is sent yet; the request only goes out from the dialog's confirm button.
        showSureDialog(companyname,number,email,address,bankAccount,mobileNumber,remarks);
    }


    /**
     * Posts only the access token. On RetCode 0 each item goes to the company or person list by
     * TitleType, and items with any other type are dropped. Items are appended to the existing
     * lists, and the adapter is then set to the company list whatever option is selected.
     */
    private void requestTitleList() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResTitle resTitle = (ResTitle) response;
                if (resTitle.RetCode == 0) {
                    titleInfos = resTitle.Data.Items;
                    for (TitleInfo titleInfo : titleInfos) {
                        if (titleInfo.TitleType == 1) {
                            company_titleInfos.add(titleInfo);
                        } else if (titleInfo.TitleType == 2) {
                            person_titleInfos.add(titleInfo);
                        }
                    }
                    adapter.setTitleInfos(company_titleInfos);
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/InvoiceTitleList", new ResTitle(), params, null);
    }

    /**
     * Address, bank account, phone, taxpayer number and remark are added only when non-empty;
     * title name, type, email, order codes and both amounts are always added, the amounts after
     * passing through MathsUtil.m2.
     */
    private void requestEInvoiceApply(String CompanyName, String TaxpayerNumber, String CompanyAddress,
                                      String CompanyMobileNumber, String BankAccount, String Remarks, String EMail) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("TitleName", CompanyName);
            params.put("TitleType", TitleType);
            if (!CompanyAddress.equals(""))
                params.put("BusinessAddress", CompanyAddress);
            if (!BankAccount.equals(""))
                params.put("BankAccount", BankAccount);
            if (!CompanyMobileNumber.equals(""))
                params.put("PhoneNumber", CompanyMobileNumber);
            if (!TaxpayerNumber.equals(""))
                params.put("TaxpayerNumber", TaxpayerNumber);
            if (!Remarks.equals(""))
                params.put("Remark", Remarks);
            params.put("EMail", EMail);
            params.put("OrderCodeList", orderCodeList);
            params.put("DiscountCharge", MathsUtil.m2(discountCharge));
            params.put("InvoicePrice", MathsUtil.m2(countPrice));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResBase resBase = (ResBase) response;
                // On any other RetCode the callback does nothing and the form stays open.
                if (resBase.RetCode == 0) {
                    // Replaces the FINISH_POP style set in onCreate before opening the result
                    // screen and finishing this one.
                    setFinishStyle(FinishStyle.FINISH_NONE);
                    Intent intent = new Intent(OpenEInvoiceActivity.this, OpenEInvoiceResultActivity.class);
                    pushActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/EInvoiceApply", new ResBase(), params, null);
    }


    /**
     * Holds a reference to one of the activity's lists rather than a copy, so items added to that
     * list later appear after notifyDataSetChanged.
     */
    protected class TitleListAdapter extends BaseAdapter {
        private List<TitleInfo> titleInfos = new ArrayList<>();

        public void setTitleInfos(List<TitleInfo> titleInfos) {
            this.titleInfos = titleInfos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return titleInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return titleInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row through the ViewHolder stored in its tag, so findViewById runs
            // once per inflated row.
            TitleInfo titleInfo = titleInfos.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_opentitle_list, null);
                viewHolder = new ViewHolder();
                viewHolder.titlename = (TextView) convertView.findViewById(R.id.item_opentitle_titlename);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows whose type differs from the selected TitleType are hidden, though getCount
            // still counts them.
            if (TitleType == titleInfo.TitleType)
                convertView.setVisibility(View.VISIBLE);
            else
                convertView.setVisibility(View.GONE);
            viewHolder.titlename.setText(titleInfo.TitleName);
            return convertView;
        }

        public class ViewHolder {
            TextView titlename;

        }
    }

    /**
     * Builds a bottom sheet-style dialog that echoes the title, taxpayer number and email;
     * confirming dismisses it and sends the application with the same values.
     */
    private void    showSureDialog(final String companyname, final String taxpayernumber, final String email, final String address, final String bankAccount, final String mobileNumber, final String Remark) {
        dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog builds its own content when
        // shown, and setting the layout afterwards replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_invoice);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the dialog width to the application's stored width so it spans the screen instead
        // of the default dialog width.
        lp.width = BotongparkApplacation.getWIDTH();
        window.setAttributes(lp);
        RelativeLayout sure = (RelativeLayout) window.findViewById(R.id.dialog_open_invoice_sure);
        View taxview=window.findViewById(R.id.dialog_open_taxpayernumberview);
        ImageView cancel = (ImageView) window.findViewById(R.id.dialog_open_invoice_cancel);
        TextView dialog_companyname = (TextView) window.findViewById(R.id.dialog_open_companyname);
        TextView dialog_number = (TextView) window.findViewById(R.id.dialog_open_taxpayernumber);
        TextView dialog_email = (TextView) window.findViewById(R.id.dialog_open_email);
        dialog_companyname.setText(companyname);
        // The taxpayer number row is filled and shown only for title type 1.
        if (TitleType == 1) {
            dialog_number.setText(taxpayernumber);
            taxview.setVisibility(View.VISIBLE);
        }else if(TitleType == 2){
            taxview.setVisibility(View.GONE);
        }
        dialog_email.setText(email);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                // The arguments follow requestEInvoiceApply's parameter order, which differs from
                // this method's own.
                requestEInvoiceApply(companyname,taxpayernumber,address,mobileNumber,bankAccount,Remark,email);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

}
