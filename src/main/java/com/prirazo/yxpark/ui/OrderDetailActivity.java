/*
 * Shows one parking order that the launching intent passes as a serialized OutTimeInfo under the
 * key "outTimeInfo". initViews copies its berth, times, duration and amounts into the bound views.
 * It shows the end-time row and the payment-detail section depending on the order's fields, and
 * wires a toggle that expands or collapses the payment list. The toggle state lives in the
 * OutTimeInfo object's isShowdetail field rather than in the activity.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.OutTimeInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.ui.adapter.PaymentDetailListAdapter;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

public class OrderDetailActivity extends BaseActivity{

    /**
     * Held so that initViews can build the payment adapter with this activity.
     */
    private Context context;
    private OutTimeInfo outTimeInfo;
    /**
     * Created only when the order has at least one payment entry; otherwise it stays null.
     */
    private PaymentDetailListAdapter paymentDetailListAdapter;

    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.orderdetail_berthcode)
    TextView berthcode;
    @BindView(R.id.orderdetail_starttime)
    TextView starttime;
    @BindView(R.id.orderdetail_outtimeview)
    View outtimeview;
    @BindView(R.id.orderdetail_endtime)
    TextView endtime;
    @BindView(R.id.orderdetail_timelong)
    TextView timelong;
    @BindView(R.id.orderdetail_payedprice)
    TextView payedprice;
    @BindView(R.id.orderdetail_payprice)
    TextView payprice;
    @BindView(R.id.orderdetail_detail)
    View detail;
    @BindView(R.id.orderdetail_detailview)
    View detailview;
    @BindView(R.id.orderdetail_detailarrow)
    ImageView detailarrow;
    @BindView(R.id.orderdetail_detaillist)
    ListView detaillist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        context = this;
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);
        // Views must be bound before initViews because it starts writing to them right away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("订单详情");
        // The extra is used without a null check, so every launcher of this activity must supply
        // it.
        outTimeInfo = (OutTimeInfo) getIntent().getSerializableExtra("outTimeInfo");
        // Joins section, area and berth code with hyphens; for example A, 2 and 015 give A-2-015.
        berthcode.setText(outTimeInfo.SectionName+"-"+outTimeInfo.AreaName+"-"+outTimeInfo.BerthCode);
        starttime.setText(outTimeInfo.StartParkingTime);
        // The amount is parsed to a double and turned back into text before formatting, so "12"
        // reaches formatMoneyData as "12.0". A null or non-numeric value throws here and stops
        // onCreate.
        payprice.setText("￥"+ MathsUtil.formatMoneyData(""+ Double.parseDouble(outTimeInfo.ArrearsPrice)));
        payedprice.setText("￥"+ MathsUtil.formatMoneyData(""+ Double.parseDouble(outTimeInfo.PaiedPrice)));
        timelong.setText(MathsUtil.formateTime(outTimeInfo.ParkDuration));
        // FineStatus 1 hides the end-time row; any other value shows it and fills in
        // EndParkingTime.
        if (outTimeInfo.FineStatus == 1){
            outtimeview.setVisibility(View.GONE);
        }else {
            outtimeview.setVisibility(View.VISIBLE);
            endtime.setText(outTimeInfo.EndParkingTime);
        }
        // A null or empty payment list hides the whole detail section; only a non-empty list gets
        // an adapter and its entries.
        if (outTimeInfo.paymentInfos == null){
            detail.setVisibility(View.GONE);
        }else if (outTimeInfo.paymentInfos.size()>0){
            paymentDetailListAdapter = new PaymentDetailListAdapter(context);
            detaillist.setAdapter(paymentDetailListAdapter);
            paymentDetailListAdapter.setPaymentInfo(outTimeInfo.paymentInfos);
            detail.setVisibility(View.VISIBLE);
        }else {
            detail.setVisibility(View.GONE);
        }

        detailview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from whatever isShowdetail the passed object carries. Each tap flips the
                // flag and sets the list's visibility and the arrow to match: a down arrow when
                // expanded and an up arrow when collapsed.
                if (!outTimeInfo.isShowdetail){
                    outTimeInfo.isShowdetail = true;
                    detaillist.setVisibility(View.VISIBLE);
                    detailarrow.setImageResource(R.mipmap.icon_arrowdown_blue);
                }else {
                    outTimeInfo.isShowdetail = false;
                    detaillist.setVisibility(View.GONE);
                    detailarrow.setImageResource(R.mipmap.icon_arrowup_blue);
                }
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
                ImageUtility.setImageAlpha(back,event.getAction());
                // false leaves the touch unconsumed, so the back click still finishes the
                // activity.
                return false;
            }
        });
    }
}
