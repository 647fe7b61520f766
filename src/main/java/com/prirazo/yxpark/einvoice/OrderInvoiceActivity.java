/*
 * Lets the user pick parking orders to invoice and hands the chosen set to the invoicing screen.
 * onCreate binds the views and loads the first page. Pull gestures, the two select-all controls
 * and list taps all act on orderInfos, whose isSelect flags record what is chosen. Each network
 * reply merges new items by bargainordercode, moves the LastId cursor and refreshes the adapter.
 * Selection changes are followed by updateSelectUi, which recomputes count and totals and enables
 * the next button. That button opens a confirmation dialog whose confirm action starts
 * OpenEInvoiceActivity with the joined order codes and totals, then closes this screen.
 */
package com.prirazo.yxpark.einvoice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.InvoiceInfo;
import com.prirazo.yxpark.bean.ResInvoice;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.InvoiceDialog;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInvoiceActivity extends BaseActivity {
    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.userorder_empty)
    View empty;
    @BindView(R.id.orderinvoice_img_page_all)
    ImageView imgPageAll;
    @BindView(R.id.orderinvoice_img_all)
    ImageView imgAll;
    @BindView(R.id.orderinvoice_next)
    Button next;
    @BindView(R.id.orderinvoice_ll_page_all)
    LinearLayout llPageAll;
    @BindView(R.id.orderinvoice_ll_all)
    LinearLayout llAll;
    @BindView(R.id.orderinvoice_num)
    TextView mTvSelectNum;
    @BindView(R.id.orderinvoice_price)
    TextView mTvCountPrice;
    @BindView(R.id.userorder_list)
    PullToRefreshListView orderlist;
    private Context context;
    /**
     * Backing list for the adapter and holder of each order's isSelect flag; indexes here trail
     * ListView positions by one, which is why the click and page-select code subtract 1.
     */
    private List<InvoiceInfo> orderInfos = new ArrayList<InvoiceInfo>();
    private OrderListAdapter adapter;
    private int pageindex = 1;
    /**
     * Paging cursor sent with each request and replaced by the reply's LastId; a request sent with
     * 0 makes onSuccess clear the list before merging.
     */
    private int LastId = 0;
    /**
     * True while select-every-order mode is on; each successful load then re-marks all held items,
     * including ones just appended.
     */
    private boolean all = false;
    /**
     * True while the visible-rows selection is on; toggled only by llPageAll.
     */
    private boolean allpage = false;
    /**
     * Count and totals from the last updateSelectUi, read later by clickNext and the dialog's
     * confirm action.
     */
    private int mCount = 0;
    private float mCountPrice = 0;
    private float mDiscountCharge = 0;
    /**
     * Held only while the confirmation dialog exists; null lets showRemindDialog build a new one.
     */
    private InvoiceDialog mInvoiceDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinvoice);
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        context = this;

        initViews();
        // First load with page size 10 and LastId 0, so the reply replaces the list.
        requestGetEInvoiceOrderList(10);
    }

    private void initViews() {
        title.setText("按订单开票");
        // Starts disabled until updateSelectUi finds at least one selected order.
        next.setBackgroundResource(R.drawable.unclick_btn_shape);
        next.setEnabled(false);

        orderlist.setShowIndicator(false);
        adapter = new OrderListAdapter();
        orderlist.setAdapter(adapter);

        //注册监听函数
        orderlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                // Resetting the cursor makes onSuccess clear orderInfos and reload from the start.
                LastId = 0;
                requestGetEInvoiceOrderList(10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
                pageindex += 1;
                requestGetEInvoiceOrderList(10);
            }

        });

        orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of orderInfos, so position 1 is item 0; the flag is
                // flipped in the data and the row's icon is updated directly, without
                // notifyDataSetChanged.
                ImageView checkedView = (ImageView) view.findViewById(R.id.item_invoice_select);
                orderInfos.get(position - 1).isSelect = !orderInfos.get(position - 1).isSelect;
                checkedView.setSelected(orderInfos.get(position - 1).isSelect);

                List<InvoiceInfo> selectList = getIvoiceInfoList();
                updateSelectUi(selectList);
            }
        });

        orderlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the latest scroll window so pageSelect knows which rows are on screen.
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

        llPageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning on marks only the rows now visible; turning off clears every selection,
                // not just that page.
                if (!allpage) {
                    allpage = true;
                    setSelect(0);
                    pageSelect();
                } else {
                    allpage = false;
                    setSelect(2);
                    clearSelect();
                }

                List<InvoiceInfo> selectList = getIvoiceInfoList();
                updateSelectUi(selectList);
                adapter.notifyDataSetChanged();
            }
        });

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning on asks for up to 999 orders from the current cursor, and onSuccess
                // marks them because all is true; turning off clears all flags at once.
                if (!all) {
                    requestGetEInvoiceOrderList(999);
                    all = true;
                    setSelect(1);
                } else {
                    clearSelect();
                    all = false;
                    setSelect(2);
                    List<InvoiceInfo> selectList = getIvoiceInfoList();
                    updateSelectUi(selectList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the touch still reaches the click listener while the back
                // icon's alpha follows the press.
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
    }

    private void requestGetEInvoiceOrderList(int pagesize) {
        JSONObject params = new JSONObject();
        try {
            // A JSONException here only prints a stack trace; the request still goes out with
            // whatever keys were put.
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("LastId", LastId);
            params.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Ends the pull indicator whatever the reply holds.
                orderlist.onRefreshComplete();
                ResInvoice resInvoice = (ResInvoice) response;
                // A fresh load: old items go and the shown totals drop to zero before the new
                // items merge.
                if (params.optInt("LastId") == 0) {
                    orderInfos.clear();
                    updateSelectUi(getIvoiceInfoList());
                }
                if (resInvoice.Data.items != null) {
                    for (InvoiceInfo info : resInvoice.Data.items) {
                        // Skips orders already held by bargainordercode: if the list holds A and B
                        // and the reply brings A, B, C, only C is appended.
                        if (!contains(info)) {
                            orderInfos.add(info);
                        }
                    }
                } else {
                    // A reply without items steps the page counter back.
                    pageindex--;
                }
                if (orderInfos != null) {

                    // An empty result swaps in the empty view and hides the list.
                    if (orderInfos.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        orderlist.setVisibility(View.GONE);
                    }
                    // Becomes the cursor for the next pull-up or select-all request.
                    LastId = resInvoice.Data.LastId;
                    adapter.notifyDataSetChanged();
                } else {
                    empty.setVisibility(View.VISIBLE);
                    orderlist.setVisibility(View.GONE);
                }

                // In select-all mode every held item is re-marked, so newly loaded ones count in
                // the totals.
                if (all) {
                    allSelect();
                    List<InvoiceInfo> selectList = getIvoiceInfoList();
                    updateSelectUi(selectList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String responseString) {
                orderlist.onRefreshComplete();
                toast(responseString);
                // Rolls back the pull-up increment, but not below 1.
                if (pageindex > 1)
                    pageindex--;
            }
        }, "http://203.0.113.10:5001/api/Invoice/GetEInvoiceOrderList", new ResInvoice(), params, context);
    }

    private void clickNext() {
        // Reads count and total from the last updateSelectUi; e.g. 3 orders totalling 45.5 show 3
        // and 45.5 run through format.
        StringBuilder builder = new StringBuilder();
        builder.append("您本次选择待开票订单");
        builder.append(mCount);
        builder.append("个,金额");
        builder.append(format(mCountPrice));
        builder.append("元,请核对!");

        showRemindDialog(builder.toString(), orderCodeList());
    }

    /**
     * 0 lights the page-all icon, 1 the all icon, and any other value, such as 2, clears both.
     */
    private void setSelect(int num) {
        imgPageAll.setSelected(num == 0);
        imgAll.setSelected(num == 1);
    }

    public List<InvoiceInfo> getIvoiceInfoList() {
        List<InvoiceInfo> selectList = new ArrayList<InvoiceInfo>();
        for (int j = 0; j < orderInfos.size(); j++) {
            InvoiceInfo info = orderInfos.get(j);
            if (info.isSelect) {
                selectList.add(info);
            }
        }

        return selectList;
    }

    /**
     * Joins selected codes with commas and trims the trailing one: codes A1 and B2 give "A1,B2",
     * and no selection gives an empty string.
     */
    public String orderCodeList() {
        String orderCodeList = "";
        for (int j = 0; j < orderInfos.size(); j++) {
            InvoiceInfo info = orderInfos.get(j);
            if (info.isSelect) {
                orderCodeList += info.bargainordercode + ",";
            }
        }
        if (orderCodeList.endsWith(",")) {
            orderCodeList = orderCodeList.substring(0, orderCodeList.length() - 1);
        }
        return orderCodeList;
    }

    /**
     * Sums count, ActualPrice and DiscountCharge over entries still flagged, shows count and
     * formatted price, stores the three values, and enables next only when the count is above 0.
     * Totals are floats, so long sums can carry rounding.
     */
    public void updateSelectUi(List<InvoiceInfo> selectList){
        int count = 0;
        float countPrice = 0;
        float discountCharge = 0;

        for (InvoiceInfo info : selectList) {
            if (info.isSelect) {
                count += 1;
                countPrice += info.ActualPrice;
                discountCharge += info.DiscountCharge;
            }
        }

        mTvSelectNum.setText("" + count);
        mTvCountPrice.setText(format(countPrice));

        mCount = count;
        mCountPrice = countPrice;
        mDiscountCharge = discountCharge;

        if (mCount > 0) {
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.login_btn_shape);
        } else {
            next.setBackgroundResource(R.drawable.unclick_btn_shape);
            next.setEnabled(false);
        }
    }

    public void clearSelect() {
        for (int j = 0; j < orderInfos.size(); j++) {
            orderInfos.get(j).isSelect = false;
        }
    }

    public void allSelect() {
        for (int j = 0; j < orderInfos.size(); j++) {
            orderInfos.get(j).isSelect = true;
        }
    }

    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private int mTotalItemCount;

    /**
     * Marks on-screen rows, mapping list positions to orderInfos indexes by subtracting one.
     * Example: first 0, visible 5, total 12 marks indexes 0 to 3; when the window reaches the end,
     * as first 8, visible 4, total 12, the last position is left out and indexes 7 to 9 are
     * marked.
     */
    public void pageSelect() {
        if (mVisibleItemCount == 0) {
            if (mFirstVisibleItem > 0) {
                for (int j = mFirstVisibleItem; j < mFirstVisibleItem + mVisibleItemCount - 1; j++) {
                    orderInfos.get(j - 1).isSelect = true;
                }
            }
        } else if (mVisibleItemCount > 1) {
            if ((mFirstVisibleItem + mVisibleItemCount) == mTotalItemCount) {
                for (int j = Math.max(mFirstVisibleItem, 1) - 1; j < mFirstVisibleItem + mVisibleItemCount - 2; j++) {
                    orderInfos.get(j).isSelect = true;
                }
            } else {
                for (int j = Math.max(mFirstVisibleItem, 1) - 1; j < mFirstVisibleItem + mVisibleItemCount - 1; j++) {
                    orderInfos.get(j).isSelect = true;
                }
            }
        }
    }

    /**
     * Uses the currency format of the device's default locale with at most two fraction digits, so
     * 3.456 comes out as 3.46 with that locale's symbol.
     */
    public static String format(float countPrice) {//保留两位小数

        NumberFormat format = NumberFormat.getCurrencyInstance();

        format.setMaximumFractionDigits(2);

        return format.format(countPrice);

    }

    /**
     * True when any held order has the same bargainordercode; an empty list or a null argument
     * gives false.
     */
    private Boolean contains(InvoiceInfo orderInfo) {
        if (orderInfos != null & orderInfos.size() > 0) {
            for (InvoiceInfo info : orderInfos) {
                if (orderInfo != null && orderInfo.bargainordercode.equals(info.bargainordercode)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Renders orderInfos rows; the viewHolder field is reassigned on each getView and read by the
     * inner setSelect.
     */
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
            InvoiceInfo orderInfo = orderInfos.get(position);
            // A recycled row reuses its holder through the view tag instead of looking up the
            // views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_list, null);
                viewHolder = new ViewHolder();
                viewHolder.parkname = (TextView) convertView.findViewById(R.id.item_invoice_parkingname);
                viewHolder.ordertime = (TextView) convertView.findViewById(R.id.item_invoice_parktime);
                viewHolder.code = (TextView) convertView.findViewById(R.id.item_invoice_berthcode);
                viewHolder.deductedprice = (TextView) convertView.findViewById(R.id.item_invoice_deductedprice);
                viewHolder.select = (ImageView) convertView.findViewById(R.id.item_invoice_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.parkname.setText(orderInfo.parkingname);
            // A zero price shows as 0元 rather than the float text 0.0元.
            if (orderInfo.ActualPrice == 0) {
                viewHolder.deductedprice.setText("0元");
            } else {
                viewHolder.deductedprice.setText(orderInfo.ActualPrice + "元");
            }
            viewHolder.code.setText("泊位号:" + orderInfo.berthcode);
            viewHolder.ordertime.setText(orderInfo.startparkingtime);

            // Calls the adapter's own setSelect, which sets the row icon from isSelect; the
            // activity's method of the same name is shadowed here.
            if (orderInfo.isSelect) {
                setSelect(1);
            } else {
                setSelect(0);
            }

            return convertView;
        }

        private void setSelect(int num) {
            viewHolder.select.setSelected(num == 1);
        }

        public class ViewHolder {
            TextView parkname;
            TextView ordertime;
            TextView code;
            TextView deductedprice;
            ImageView select;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started screen returns RESULT_OK, the list is put into its refreshing state.
        if (resultCode == RESULT_OK) {
            orderlist.setRefreshing(true);
        }
    }

    private void showRemindDialog(String content, final String orderCodeList) {
        // A dialog is built only when none exists, so taps on next while one is open do nothing.
        if (mInvoiceDialog == null) {
            mInvoiceDialog = new InvoiceDialog(context);
            mInvoiceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Any key event closes the dialog and drops the reference; returning false
                    // leaves the key unconsumed.
                    mInvoiceDialog.dismiss();
                    mInvoiceDialog = null;

                    return false;
                }
            });
            mInvoiceDialog.setCanceledOnTouchOutside(false);
            mInvoiceDialog.show();
            mInvoiceDialog.setButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_order_invoice_return:
                            if (mInvoiceDialog != null) {
                                mInvoiceDialog.dismiss();
                                mInvoiceDialog = null;
                            }
                            break;

                        case R.id.dialog_order_invoice_sure:
                            if (mInvoiceDialog != null) {
                                mInvoiceDialog.dismiss();
                                mInvoiceDialog = null;
                            }

                            // Switches from the pop finish style set in onCreate before handing
                            // off to OpenEInvoiceActivity and closing this screen.
                            setFinishStyle(FinishStyle.FINISH_NONE);
                            Intent i = new Intent(context, OpenEInvoiceActivity.class);
                            i.putExtra("orderCodeList", orderCodeList);
                            // Totals go as float extras alongside the comma-joined order codes.
                            i.putExtra("countPrice", mCountPrice);
                            i.putExtra("discountCharge", mDiscountCharge);
                            pushActivity(i);
                            finish();

                            break;
                        default:
                            break;
                    }

                }
            }, "确定");
            mInvoiceDialog.setProgressMsg(content);
        }
    }
}
