/*
 * Lets the user enter an invoice title and send it to the server. Tapping the company or person
 * row sets TitleType to 1 or 2, swaps the check icons, and shows or hides the company-only block.
 * Save runs requestTitleManage, which reads and trims every input, validates by type, builds a
 * JSON body with the access token and posts it. A reply with RetCode 0 sets RESULT_OK and closes
 * the screen so the caller can reload its list.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTitleActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.addtitle_company_view)
    View company_view;
    @BindView(R.id.addtitle_person_view)
    View person_view;
    @BindView(R.id.addtitle_check_company)
    ImageView check_company;
    @BindView(R.id.addtitle_check_person)
    ImageView check_person;
    @BindView(R.id.addtitle_text_company)
    TextView text_company;
    @BindView(R.id.addtitle_text_person)
    TextView text_person;
    @BindView(R.id.addtitle_titlename)
    EditText titlename;
    @BindView(R.id.addtitle_save)
    Button save;
    @BindView(R.id.addtitle_taxpayernumber)
    EditText taxpayernumber;
    @BindView(R.id.addtitle_address)
    EditText address;
    @BindView(R.id.addtitle_bank)
    EditText bank;
    @BindView(R.id.addtitle_phonenum)
    EditText phonenum;

    @BindView(R.id.addtitle_companyview)
    View companyview;

    private Context context;
    /**
     * 1 means company and 2 means person; starting at 1 makes the company checks apply until the
     * person row is tapped.
     */
    private int TitleType=1;

    /**
     * Filled from the inputs on each save attempt and only used to build that request.
     */
    private String str_titlename;
    private String str_taxpayernumber;
    private String str_address;
    private String str_bank;
    private String str_phonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtitle);
        context = this;
        // Views must be bound before initViews, which sets text and listeners on them.
        ButterKnife.bind(this);
        setFinishStyle(FinishStyle.FINISH_POP);
        initViews();
    }

    private void initViews() {
        title.setText("添加发票抬头");
        ButtonUtility.setButtonFocusChanged(save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTitleManage();
            }
        });

        company_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleType=1;
                check_company.setImageResource(R.mipmap.icon_pay_checktrue);
                check_person.setImageResource(R.mipmap.icon_pay_checkfalse);
                companyview.setVisibility(View.VISIBLE);


            }
        });

        // Hiding the company block does not clear it; whatever was typed there is still read and
        // sent on save.
        person_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleType=2;
                check_company.setImageResource(R.mipmap.icon_pay_checkfalse);
                check_person.setImageResource(R.mipmap.icon_pay_checktrue);
                companyview.setVisibility(View.GONE);

            }
        });

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still closes
        // the screen while the icon alpha follows the touch action.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });

    }


    /*发票抬头管理*/
    private void requestTitleManage(){
        // getText().toString().trim() never yields null, so each string here is non-null, possibly
        // empty.
        str_titlename =titlename.getText().toString().trim();
        str_taxpayernumber = taxpayernumber.getText().toString().trim();
        str_bank = bank.getText().toString().trim();
        str_address = address.getText().toString().trim();
        str_phonenum = phonenum.getText().toString().trim();

        if (TitleType==1) {
            if (TextUtils.isEmpty(str_titlename)) {
                toast("请输入发票抬头");
                return;
            }

            if (TextUtils.isEmpty(str_taxpayernumber)) {
                toast("请输入税号");
                return;
            }

            // Checks length only, not content. For example, a 17-character number is rejected,
            // while 18 characters of any kind pass.
            if (str_taxpayernumber.length() != 15 && str_taxpayernumber.length() != 18 && str_taxpayernumber.length() != 20) {
                toast("请输入15、18、20位的纳税人识别号");
                return;
            }
        }
        else if (TitleType==2){
            if (TextUtils.isEmpty(str_titlename)) {
                toast("请输入发票抬头");
                return;
            }
        }

        JSONObject params = new JSONObject();

        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("type", 0);
            params.put("TitleName", str_titlename);
            params.put("TitleType", TitleType);
            // These values are never null after the reads above, so every optional key is sent, as
            // an empty string when the field was left blank.
            if (str_taxpayernumber!=null) {
                params.put("TaxpayerNumber", str_taxpayernumber);
            }
            if (str_address!=null){
                params.put("BusinessAddress", str_address);
            }
            if (str_bank!=null){
                params.put("BankAccount", str_bank);
            }
            if (str_phonenum!=null){
                params.put("PhoneNumber", str_phonenum);
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is parsed into a ResBase. A non-zero RetCode leaves the screen open with no
        // message, while onFailure shows the error text.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResBase result = (ResBase) response;
                if (result.RetCode == 0) {

                   toast("添加成功");

                    // RESULT_OK is what makes EInvoiceActivity reload its title list after this
                    // screen closes.
                    setResult(RESULT_OK);

                    finish();

                }

            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/InvoiceTitleManage", new ResBase(), params, context);

    }

}
