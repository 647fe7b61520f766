/*
 * Lists the user's past invoice requests page by page and opens one in OpenEInvoiceDetailActivity
 * when it is tapped. requestOrderlist posts the token, the paging cursor LastId and a page size of
 * 10. Its success callback clears orderInfos when the request started from cursor 0, appends
 * invoices not already held by EInvoiceCode, and stores the server's next LastId. Pulling down
 * resets the cursor to reload from the start, pulling up sends the current cursor for the next
 * page, and a RESULT_OK from the detail screen puts the list back into its refreshing state.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.InvoiceQueryInfo;
import com.prirazo.yxpark.bean.ResInvoiceQuery;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EInvoiceHistoryActivity extends BaseActivity {

    @BindView(R.id.ic_common_back) ImageView back;
    @BindView(R.id.common_tiltle) TextView title;
    @BindView(R.id.common_backview) View backview;
    @BindView(R.id.userorder_list) PullToRefreshListView orderlist;
    @BindView(R.id.userorder_empty) View empty;
    private Context context;

    private List<InvoiceQueryInfo> orderInfos = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Invoice last tapped; it is kept as a field only to hand to the detail activity as the
     * "invoiceQueryInfo" extra.
     */
    private InvoiceQueryInfo detailorderinfo;
    /**
     * Paging cursor sent as LastId: 0 means start from the first page, and otherwise it holds the
     * value the server returned with the previous page.
     */
    private int LastId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicehistory);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        initViews();
        requestOrderlist(context);
    }

    private void initViews() {
        orderlist.setShowIndicator(false);
        title.setText("开票历史");
        adapter = new OrderListAdapter();
        orderlist.setAdapter(adapter);
        orderlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull-down header with the current date and time, abbreviated, as the
                // last-updated label.
                String lable = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lable);
                // Resetting the cursor makes the callback clear orderInfos before adding the first
                // page again, so stale rows disappear.
                LastId = 0;
                requestOrderlist(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false,true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false,true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在载入...");
                // Keeps LastId as it is, so the request asks for the page after the last one
                // loaded.
                requestOrderlist(null);
            }
        });
        orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before indexing orderInfos, e.g.
                // position 1 maps to index 0.
                detailorderinfo = orderInfos.get(position-1);
                Intent intent = new Intent(context,OpenEInvoiceDetailActivity.class);
                intent.putExtra("invoiceQueryInfo",detailorderinfo);
                // Request code 1 is not checked on return; any RESULT_OK from a started activity
                // triggers the refresh in onActivityResult.
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
                return false;
            }
        });
    }

    /**
     * The context parameter shadows the field: onCreate passes the activity, the refresh listeners
     * pass null, and it is forwarded as the last argument of the post.
     */
    private void requestOrderlist(final Context context){
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("LastId", LastId);
            params.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Ends the pull-to-refresh spinner first, whatever RetCode came back.
                orderlist.onRefreshComplete();
                ResInvoiceQuery resInvoiceQuery = (ResInvoiceQuery) response;
                if(resInvoiceQuery.RetCode == 0){
                    // Reads the cursor this request was sent with from params rather than from the
                    // LastId field, which another refresh may have changed by the time the
                    // response arrives.
                    if(params.optInt("LastId") == 0) orderInfos.clear();
                    if(resInvoiceQuery.Data.items != null){
                        for (InvoiceQueryInfo invoiceQueryInfo : resInvoiceQuery.Data.items) {
                            // Skips invoices whose EInvoiceCode is already listed, so overlapping
                            // pages add no duplicate rows.
                            if(!contains(invoiceQueryInfo)){
                                orderInfos.add(invoiceQueryInfo);
                            }
                        }
                    }

                    if(orderInfos != null){
                        if(orderInfos.size() == 0){
                            empty.setVisibility(View.VISIBLE);
                            orderlist.setVisibility(View.GONE);
                        }else{
                            // The cursor advances only when some rows are held; an empty result
                            // leaves it at its previous value.
                            LastId = resInvoiceQuery.Data.LastId;
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        empty.setVisibility(View.VISIBLE);
                        orderlist.setVisibility(View.GONE);
                    }
                }else if(resInvoiceQuery.RetCode == 4){
                    // RetCode 4 hides the list only when nothing was loaded before, so a later
                    // page with no data keeps the existing rows.
                    if(orderInfos.size() == 0){
                        empty.setVisibility(View.VISIBLE);
                        orderlist.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                orderlist.onRefreshComplete();
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Invoice/EInvoiceQuery", new ResInvoiceQuery(), params, context);
    }

    private Boolean contains(InvoiceQueryInfo orderInfo) {
        Boolean contains = false;
        // Scans orderInfos for a matching EInvoiceCode; an empty list or a null orderInfo yields
        // false.
        if(orderInfos != null & orderInfos.size() > 0){
            for (InvoiceQueryInfo orderDetails: orderInfos) {
                if(orderInfo != null && orderInfo.EInvoiceCode.equals(orderDetails.EInvoiceCode)){
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // setRefreshing(true) puts the list into its refreshing state after the detail screen
            // reports RESULT_OK; other results leave the list as it is.
            orderlist.setRefreshing(true);
        }
    }

    protected class OrderListAdapter extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return orderInfos != null ? orderInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return orderInfos != null ? orderInfos.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Adapter positions index orderInfos directly, with no offset, unlike the click
            // handler.
            final InvoiceQueryInfo orderInfo = orderInfos.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_history_list, null);
                viewHolder = new ViewHolder();
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_history_addtime);
                viewHolder.orderstatus = (TextView) convertView.findViewById(R.id.item_history_orderstatus);
                viewHolder.totalprice = (TextView) convertView.findViewById(R.id.item_history_totalprice);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.time.setText(orderInfo.Applytime);
            viewHolder.totalprice.setText(orderInfo.InvoicePrice + "元");
            // OrderStatus 0 shows the pending label and 1 the issued label; every other value,
            // negative ones included, shows the failed label.
            if(orderInfo.OrderStatus == 0){
                viewHolder.orderstatus.setText("待开票");
            }else if(orderInfo.OrderStatus == 1){
                viewHolder.orderstatus.setText("已开票");
            }else{
                viewHolder.orderstatus.setText("开票失败");
            }

            return convertView;
        }

        public class ViewHolder {
            TextView time;
            TextView orderstatus;
            TextView totalprice;
        }
    }
}
