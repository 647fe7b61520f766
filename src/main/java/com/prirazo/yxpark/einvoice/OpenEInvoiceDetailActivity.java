/*
 * Shows the details of one electronic invoice. onCreate binds the views, reads the
 * InvoiceQueryInfo from the starting Intent and fills the screen from it in initViews. It then
 * posts the invoice code to the server so the reply can fill in the order count and the
 * parking-time range. The same InvoiceQueryInfo feeds both click handlers, which open the
 * invoice's order list or the resubmit screen. ButterKnife.bind must run before initViews, because
 * every view field is null until binding.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.InvoiceQueryInfo;
import com.prirazo.yxpark.bean.ResOrderRecord;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ImageUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenEInvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.invoicedetail_orderStatus)
    TextView mInvoicedetailOrderStatus;
    @BindView(R.id.invoicedetail_ss_addTime)
    TextView mInvoicedetailSsAddTime;
    @BindView(R.id.item_history_time)
    TextView timetotime;
    @BindView(R.id.invoicedetail_email)
    TextView mInvoicedetailEmail;
    @BindView(R.id.invoicedetail_companyName)
    TextView mInvoicedetailCompanyName;
    @BindView(R.id.invoicedetail_taxpayernumber)
    TextView mInvoicedetailTaxpayernumber;
    @BindView(R.id.invoicedetail_TitleType)
    TextView mInvoicedetailTitleType;
    @BindView(R.id.invoicedetail_price)
    TextView mInvoicedetailPrice;
    @BindView(R.id.invoicedetail_addTime)
    TextView mInvoicedetailAddTime;
    @BindView(R.id.item_history_checkmore)
    View checkmore;
    @BindView(R.id.item_history_tv_checkmore)
    TextView tv_more;
    @BindView(R.id.invoicedetail_sure)
    Button btn_sure;
    @BindView(R.id.opendetail_taxview)
    View taxview;


    /**
     * Read from the starting Intent under the key "invoiceQueryInfo". initViews and every later
     * method dereference it, so the screen must be started with that extra.
     */
    private InvoiceQueryInfo invoiceQueryInfo;
    /**
     * Same object as this activity, used as the Context for the Intents and for the HTTP call.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openeinvoicedetail);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        context = this;
        invoiceQueryInfo = (InvoiceQueryInfo) getIntent().getSerializableExtra("invoiceQueryInfo");
        initViews();
        requestEInvoiceDetail();
    }

    private void initViews() {
        title.setText("电子发票详情");
        // There is no default branch, so any OrderStatus other than 0, 1 or 9999 leaves the status
        // view with the layout's text.
        switch (invoiceQueryInfo.OrderStatus) {
            case 0:
                mInvoicedetailOrderStatus.setText("电子发票待开票");
                break;
            case 1:
                mInvoicedetailOrderStatus.setText("电子发票已开票");
                break;
            case 9999:
                mInvoicedetailOrderStatus.setText("电子发票开票失败");
                break;
        }
        mInvoicedetailEmail.setText(invoiceQueryInfo.EMail);
        mInvoicedetailCompanyName.setText(invoiceQueryInfo.TitleName);
        // Only TitleType 1 shows the taxpayer number. For any other value the tax row is hidden
        // and the number view is never set.
        if (invoiceQueryInfo.TitleType == 1) {
            mInvoicedetailTaxpayernumber.setText(invoiceQueryInfo.TaxpayerNumber);
            mInvoicedetailTitleType.setText("企业单位");
        }else {
            taxview.setVisibility(View.GONE);
            //个人/非企业单位
            mInvoicedetailTitleType.setText("个人/非企业单位");
        }
        // The price is concatenated as is with a yuan suffix, so a price of 12.5 shows as "12.5元".
        mInvoicedetailPrice.setText(invoiceQueryInfo.InvoicePrice + "元");
        mInvoicedetailAddTime.setText(invoiceQueryInfo.Applytime);
        // The apply time fills both time views.
        mInvoicedetailSsAddTime.setText(invoiceQueryInfo.Applytime);
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires.
        // The touch only changes the back icon's alpha according to the action.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

    }

    @OnClick(R.id.item_history_checkmore)
    void checkmore() {
        // Only the invoice code is passed on, under the key "EInvoiceCode".
        Intent intent = new Intent(context, EInvoiceDetailOrderActivity.class);
        intent.putExtra("EInvoiceCode",invoiceQueryInfo.EInvoiceCode);
        pushActivity(intent);
    }
    @OnClick(R.id.invoicedetail_sure)
    void resubmit() {
        Intent intent = new Intent(context, OpEInvDetResubmitActivity.class);
        // The whole InvoiceQueryInfo is passed on under the same key this screen reads it from.
        intent.putExtra("invoiceQueryInfo", invoiceQueryInfo);
        pushActivity(intent);
    }




    private void requestEInvoiceDetail() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("EInvoiceCode", invoiceQueryInfo.EInvoiceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 获取电子发票开票详情
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // The cast matches the type of the ResOrderRecord instance passed to post.
                ResOrderRecord resOrderRecord = (ResOrderRecord) response;
                // A null Items list leaves both views untouched. An empty list still sets the
                // count text to 0 orders but skips the range, which needs at least one item.
                if (resOrderRecord.Data.Items!=null){
                    tv_more.setText("1张发票,含" + resOrderRecord.Data.Items.size() + "个订单");
                    int size = resOrderRecord.Data.Items.size();
                    if (size>0){
                        // With three items, the range reads item 0's StartParkingTime, a dash,
                        // then item 2's. It relies on the list's order rather than on comparing
                        // times.
                        timetotime.setText(resOrderRecord.Data.Items.get(0).StartParkingTime+"-"+resOrderRecord.Data.Items.get(size-1).StartParkingTime);
                    }
                }

            }

            @Override
            public void onFailure(String responseString) {
                // The failure message goes straight to a toast, and the views that onSuccess would
                // fill keep their layout text.
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Invoice/EInvoiceDetail", new ResOrderRecord(), params, context);
    }

}
