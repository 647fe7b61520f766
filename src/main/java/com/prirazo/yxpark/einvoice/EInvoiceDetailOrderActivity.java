/*
 * Shows the parking orders covered by one electronic invoice. onCreate reads the invoice code from
 * the launching intent, sets up the list and back controls, then posts one detail request. Its
 * success callback merges the returned orders into orderInfos, skipping ones whose
 * BargainOrderCode is already present, and then either refreshes the adapter or swaps in the empty
 * view. The adapter reads orderInfos directly, so the list, the callback and contains all share
 * that one collection.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.OrderRecordinfo;
import com.prirazo.yxpark.bean.ResOrderRecord;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EInvoiceDetailOrderActivity extends BaseActivity {

    @BindView(R.id.ic_common_back) ImageView back;
    @BindView(R.id.common_tiltle) TextView title;
    @BindView(R.id.common_backview) View backview;
    @BindView(R.id.einvoiceorder_list) PullToRefreshListView orderlist;
    @BindView(R.id.einvoiceorder_empty) View empty;
    private Context context;
    /**
     * Invoice code from the "EInvoiceCode" intent extra, sent as the request key that selects
     * which invoice's orders come back.
     */
    private String mEInvoiceCode;

    /**
     * Backing list for the adapter; it is only appended to, never cleared or reassigned, since the
     * screen loads once.
     */
    private List<OrderRecordinfo> orderInfos = new ArrayList<>();
    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoiceorder);
        setFinishStyle(FinishStyle.FINISH_POP);
        // Binding must follow setContentView so the annotated fields resolve against this layout,
        // and must precede initViews, which uses them; context is set next because the adapter
        // inflates rows with it.
        ButterKnife.bind(this);
        context = this;
        mEInvoiceCode = getIntent().getStringExtra("EInvoiceCode");
        initViews();
        requestEInvoiceDetail();
    }

    private void initViews() {
        title.setText("开具发票");
        orderlist.setShowIndicator(false);
        adapter = new OrderListAdapter();
        orderlist.setAdapter(adapter);
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes each touch action to ImageUtility to adjust the back icon's alpha;
                // returning false leaves the event unconsumed, so the click listener above still
                // finishes the activity.
                ImageUtility.setImageAlpha(back,event.getAction());
                return false;
            }
        });
    }

    private void requestEInvoiceDetail(){
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("EInvoiceCode", mEInvoiceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResOrderRecord resOrderRecord = (ResOrderRecord) response;
                // RetCode 0 is handled as success with data and 4 as no data; any other code
                // leaves the screen unchanged.
                if(resOrderRecord.RetCode == 0){
                    if(resOrderRecord.Data.Items != null){
                        for (OrderRecordinfo orderRecordinfo : resOrderRecord.Data.Items) {
                            // Dedupes against rows already loaded: an order whose BargainOrderCode
                            // matches an existing row is dropped.
                            if(!contains(orderRecordinfo)){
                                orderInfos.add(orderRecordinfo);
                            }
                        }
                    }

                    if(orderInfos != null){
                        // With nothing to show, the empty placeholder replaces the list; otherwise
                        // the adapter redraws from orderInfos.
                        if(orderInfos.size() == 0){
                            empty.setVisibility(View.VISIBLE);
                            orderlist.setVisibility(View.GONE);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        empty.setVisibility(View.VISIBLE);
                        orderlist.setVisibility(View.GONE);
                    }
                }else if(resOrderRecord.RetCode == 4){
                    // Swaps in the empty view only when no orders were loaded earlier, so an
                    // existing list stays visible.
                    if(orderInfos.size() == 0){
                        empty.setVisibility(View.VISIBLE);
                        orderlist.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                // Failures are only reported as a toast; the list and the empty view keep their
                // current visibility.
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Invoice/EInvoiceDetail", new ResOrderRecord(), params, context);
    }

    /**
     * Linear scan comparing BargainOrderCode with ==; it returns true on the first match and false
     * for an empty list.
     */
    private Boolean contains(OrderRecordinfo orderRecordinfo) {
        Boolean contains = false;
        for (OrderRecordinfo orderInfo : orderInfos) {
            if(orderRecordinfo.BargainOrderCode == orderInfo.BargainOrderCode){
                contains = true;
                break;
            }
        }
        return contains;
    }

    protected class OrderListAdapter extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return orderInfos != null ? orderInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The 0 fallback is reached only if orderInfos were null, which its initializer
            // prevents since the field is never reassigned.
            return orderInfos != null ? orderInfos.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderRecordinfo orderInfo = orderInfos.get(position);
            // Inflates the row and caches its four TextViews only for a new row; a recycled row
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_einvoiceorder_list, null);
                viewHolder = new ViewHolder();
                viewHolder.parkname = (TextView) convertView.findViewById(R.id.item_einvoiceorder_parkingname);
                viewHolder.ordertime = (TextView) convertView.findViewById(R.id.item_einvoiceorder_parktime);
                viewHolder.code = (TextView) convertView.findViewById(R.id.item_einvoiceorder_berthcode);
                viewHolder.deductedprice = (TextView) convertView.findViewById(R.id.item_einvoiceorder_deductedprice);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.parkname.setText(orderInfo.ParkingName);
            viewHolder.ordertime.setText(orderInfo.AddTime);
            // The berth code is prefixed with a berth-number label, and the actual price is
            // suffixed with the yuan sign.
            viewHolder.code.setText("泊位号:"+orderInfo.BerthCode);
            viewHolder.deductedprice.setText(orderInfo.ActualPrice + "元");

            return convertView;
        }

        public class ViewHolder {
            TextView parkname;
            TextView ordertime;
            TextView code;
            TextView deductedprice;
        }
    }
}
