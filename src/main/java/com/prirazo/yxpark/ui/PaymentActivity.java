/*
 * Shows a vehicle's unpaid parking orders in two tabs and lets the user pay them one at a time or
 * as a merged batch. One tab lists arrears, fetched five at a time with a lastID cursor. The other
 * tab holds a plate query panel whose results come from a paged pageIndex request and are drawn by
 * the inner OutTimeListAdapter. The adapter and the click handlers share the activity's
 * outTimeInfos list, and selection lives in each OutTimeInfo's isSelect flag, so every change to
 * selection must be followed by updateSelectUi to keep the counters, the total and the pay button
 * in step. Plates are picked in PlatePayActivity and come back through onActivityResult, which
 * reruns the query.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.OutTimeInfo;
import com.prirazo.yxpark.bean.PayBackInfo;
import com.prirazo.yxpark.bean.ResCarno;
import com.prirazo.yxpark.bean.ResOutTime;
import com.prirazo.yxpark.bean.ResPayBack;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.PaymentListAdapter;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.payment_view_query)
    View queryview;
    @BindView(R.id.payment_ed_carnum)
    TextView carnum;
    @BindView(R.id.payment_query)
    Button query;

    @BindView(R.id.payment_overtime)
    TextView overtime;
    @BindView(R.id.payment_notapply)
    TextView notapply;

    @BindView(R.id.payment_list)
    PullToRefreshListView payment_list;
    @BindView(R.id.payment_empty)
    View empty;

    @BindView(R.id.outtime_pagenum)
    TextView pagenum;
    @BindView(R.id.outtime_totalnum)
    TextView totalnum;
    @BindView(R.id.outtime_page_sel)
    View pagesel;
    @BindView(R.id.outtime_img_page)
    ImageView img_page;
    @BindView(R.id.outtime_selordernum)
    TextView selordernum;
    @BindView(R.id.outtime_selorderprice)
    TextView selorderprice;
    @BindView(R.id.outtime_btnpay)
    Button btnpay;
    @BindView(R.id.outtime_list)
    PullToRefreshListView outtime_list;
    @BindView(R.id.outtime_pageselview)
    View pageselview;

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_backview)
    View backview;


    private PaymentListAdapter adapter;
    private OutTimeListAdapter outTimeListAdapter;

    /**
     * Arrears gathered across pull-up pages and de-duplicated by ArrearsOrderCode; its size alone
     * decides between the list and the empty view when the user switches back to this tab.
     */
    private List<PayBackInfo> payBackInfos = new ArrayList<>();
    /**
     * The adapter holds this same list object after setOutTimeInfos, so flipping isSelect here
     * changes what the rows draw on the next redraw. Orders with FineStatus 1 are inserted at the
     * front by OutTimeSearch.
     */
    private List<OutTimeInfo> outTimeInfos = new ArrayList<>();

    /**
     * Cursor for requestSearch: starts at 0 and is replaced by the server's lastID after each page
     * that has items, so the next pull-up continues after it.
     */
    private int lastID = 0;
    /**
     * One-based page for OutTimeSearch. Pull-up raises it before the request, and the failure and
     * empty-page paths lower it again so the same page is asked for next time.
     */
    private int pageindex = 1;

    private String car_num;
    /**
     * True while the select-page toggle is on; clearData resets it on every new query.
     */
    private boolean curpage = false;

    private Context context;
    /**
     * Both totals are written only by updateSelectUi; mCountPrice is sent as the amount when
     * several orders are paid together.
     */
    private int mCount = 0;
    private double mCountPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        context = this;

        setFinishStyle(FinishStyle.FINISH_POP);

        // Binding must come after setContentView and before initViews, because every @BindView
        // field is null until this call.
        ButterKnife.bind(this);

        initViews();
    }


    private void initViews() {
        ButtonUtility.setButtonFocusChanged(query);
        ButtonUtility.setButtonFocusChanged(btnpay);

        adapter = new PaymentListAdapter(context);
        outTimeListAdapter = new OutTimeListAdapter(context);
        payment_list.setShowIndicator(false);
        outtime_list.setShowIndicator(false);
        payment_list.setAdapter(adapter);
        outtime_list.setAdapter(outTimeListAdapter);

        // When launched with the "onclick" extra, the screen opens on the query tab with the plate
        // from "platenumber" and searches at once; otherwise it starts by loading the arrears
        // list.
        if (getIntent().getBooleanExtra("onclick", false)) {
            car_num = getIntent().getStringExtra("platenumber");
            overtime.setBackgroundResource(R.drawable.left_blue_shape);
            notapply.setBackgroundResource(R.drawable.right_white_shape);
            overtime.setTextColor(getResources().getColor(R.color.white));
            notapply.setTextColor(getResources().getColor(R.color.title_bg));

            queryview.setVisibility(View.VISIBLE);
            payment_list.setVisibility(View.GONE);
            outtime_list.setVisibility(View.GONE);
            carnum.setText(car_num);
            OutTimeSearch(car_num, context);
        } else {
            requestSearch(context);
        }

        overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only while the query panel is visible, that is, while the other tab is
                // showing, so tapping the tab that is already active does nothing.
                if (queryview.getVisibility() == View.VISIBLE) {
                    overtime.setBackgroundResource(R.drawable.left_white_shape);
                    notapply.setBackgroundResource(R.drawable.right_blue_shpae);
                    overtime.setTextColor(getResources().getColor(R.color.title_bg));
                    notapply.setTextColor(getResources().getColor(R.color.white));

                    // Nothing is refetched here; whatever requestSearch has already collected
                    // decides between the list and the empty view.
                    if (payBackInfos.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        payment_list.setVisibility(View.GONE);
                    } else {
                        payment_list.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }

                    queryview.setVisibility(View.GONE);
                    outtime_list.setVisibility(View.GONE);


                    if (pageselview.getVisibility() == View.VISIBLE) {
                        pageselview.setVisibility(View.GONE);
                    }

                }
            }
        });

        notapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Mirrors the other tab: acts only while the query panel is hidden.
                if (queryview.getVisibility() == View.GONE) {

                    overtime.setBackgroundResource(R.drawable.left_blue_shape);
                    notapply.setBackgroundResource(R.drawable.right_white_shape);
                    overtime.setTextColor(getResources().getColor(R.color.white));
                    notapply.setTextColor(getResources().getColor(R.color.title_bg));


                    queryview.setVisibility(View.VISIBLE);

                    payment_list.setVisibility(View.GONE);

                    // With no results yet, the plate falls back to UserInfo's selcarno and page 1
                    // is fetched; otherwise the earlier results are shown again unchanged.
                    if (outTimeInfos.size() == 0) {
                        outtime_list.setVisibility(View.GONE);

                        car_num = UserInfo.sharedUserInfo().selcarno;
                        pageindex = 1;

                        carnum.setText(UserInfo.sharedUserInfo().selcarno);
                        OutTimeSearch(UserInfo.sharedUserInfo().selcarno, context);
                    } else {
                        outtime_list.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }


                    if (outTimeInfos.size() > 0) {
                        pageselview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        carnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The plate picker relies on the car list cached in MainnewActivity.resCarno. When
                // that is still null, requestcarnoinfo loads it and opens the picker from its
                // success callback.
                if (MainnewActivity.resCarno == null) {
                    requestcarnoinfo();
                } else {

                    Intent i = new Intent(context, PlatePayActivity.class);
                    i.putExtra("type", "outtimecar");
                    startActivityForResult(i, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });

        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty plate only shows a toast; no request is sent.
                if (TextUtils.isEmpty(carnum.getText().toString())) {
                    Toast.makeText(context, "请选择车牌", Toast.LENGTH_LONG).show();
                } else {
                    query();
                }
            }
        });

        pagesel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning the toggle on clears every pick before selecting the first page, so the
                // result is exactly that page. Turning it off clears all picks. Either way
                // isSelect changed outside getView, so the totals are recomputed and the adapter
                // is told to redraw.
                if (curpage == false) {
                    curpage = true;
                    img_page.setSelected(true);
                    clearSelect();
                    pageSelect();
                } else {
                    curpage = false;
                    img_page.setSelected(false);
                    clearSelect();
                }
                List<OutTimeInfo> selectList = getOuttimeInfoList();
                updateSelectUi(selectList);
                outTimeListAdapter.setOutTimeInfos(outTimeInfos);
            }
        });

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One selected order opens AfterOrderpayActivity with that order's own details and
                // applytype 3. Two or more open PayModeActivity with the comma-joined codes from
                // orderCodeList, mCountPrice as the amount and type 7. With no selection nothing
                // happens, and updateSelectUi keeps the button disabled in that case.
                List<OutTimeInfo> selectList = getOuttimeInfoList();
                if (selectList.size() == 1) {
                    OutTimeInfo outTimeInfo = selectList.get(0);

                    Intent i = new Intent(context, AfterOrderpayActivity.class);
                    i.putExtra("berthcode", outTimeInfo.BerthCode);
                    i.putExtra("sectionname", outTimeInfo.SectionName);
                    i.putExtra("parktime", outTimeInfo.StartParkingTime);
                    i.putExtra("ordercode", outTimeInfo.ArrearsOrderCode);
                    i.putExtra("parkprice", outTimeInfo.ArrearsPrice);
                    i.putExtra("time", outTimeInfo.ParkDuration);
                    i.putExtra("applytype", 3);
                    pushActivity(i);
                } else if (selectList.size() > 1) {

                    Intent i = new Intent(context, PayModeActivity.class);
                    i.putExtra("ordercode", orderCodeList());
                    i.putExtra("PayPrice",mCountPrice);

                    i.putExtra("type", 7);
                    pushActivity(i);


                }

            }
        });

        // Only pull-up is handled; pull-down does nothing. Pull-up asks for the next page for the
        // plate in car_num and passes null in place of the context.
        outtime_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
                // The page is raised before the request; the failure paths in OutTimeSearch lower
                // it again.
                pageindex++;
                OutTimeSearch(car_num, null);
            }
        });

        payment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
                // Continues from lastID, so each pull-up appends up to five more arrears.
                requestSearch(null);
            }
        });

        outtime_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list reports row positions one higher than the data index, so i - 1 is the
                // tapped order. Orders with FineStatus 1 cannot be selected; they are paid through
                // their own row button.
                if (outTimeInfos.get(i - 1).FineStatus == 1) return;
                ImageView checkedView = (ImageView) view
                        .findViewById(R.id.item_paymentnew_img_ordersel);
                // At 20 selected orders a tap may only deselect, and trying to select another
                // shows a toast; below 20 the tap toggles freely. The check image is updated
                // directly rather than by redrawing the whole list.
                if (getOuttimeInfoList().size()>=20){
                    if (outTimeInfos.get(i-1).isSelect){
                        outTimeInfos.get(i - 1).isSelect = !outTimeInfos.get(i - 1).isSelect;
                        checkedView.setSelected(outTimeInfos.get(i-1).isSelect);
                        List<OutTimeInfo> selectList = getOuttimeInfoList();
                        updateSelectUi(selectList);
                    }else {
                        toast("合并支付订单数已达到限制");
                    }
                }else {
                    outTimeInfos.get(i - 1).isSelect = !outTimeInfos.get(i - 1).isSelect;
                    checkedView.setSelected(outTimeInfos.get(i-1).isSelect);
                    List<OutTimeInfo> selectList = getOuttimeInfoList();
                    updateSelectUi(selectList);
                }
            }
        });

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returns false so the touch still reaches the click listener; the touch only changes the
        // back icon's alpha.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back,motionEvent.getAction());
                return false;
            }
        });
    }

    /**
     * Reads the trimmed plate, resets the selection and totals, and restarts at page 1. The old
     * rows are dropped only when the page-1 response arrives, because OutTimeSearch clears
     * outTimeInfos on success when pageindex is 1.
     */
    private void query() {

        car_num = carnum.getText().toString().trim();

        clearData();
        pageindex = 1;
        OutTimeSearch(car_num, context);
    }

    /**
     * Selects at most one page of history orders from the top of the list. The selection cap is
     * 20, matching the limit enforced by the row click handler.
     */
    public void pageSelect() {

        int j = 0;


        int MaxCount = 20;


        for (OutTimeInfo outTimeInfo:outTimeInfos){
            if (outTimeInfo.FineStatus==1){
                // When a current order exists, the window grows to 21 so that skipping the current
                // row still leaves 20 history orders.
                MaxCount=21;
            }
        }
        int count;
        // Example: 30 orders with a current one at index 0 give count 21 and j 1, so indices 1 to
        // 20 are selected, twenty orders. Twelve history-only orders give count 12 and j 0, so all
        // twelve are selected. Only index 0 is tested because OutTimeSearch puts current orders at
        // the front.
        if (outTimeInfos.size()>MaxCount){
            count = MaxCount;
            if (outTimeInfos.get(j).FineStatus == 1) {
                j = 1;
            } else {
                j = 0;
            }
        }else {
            count = outTimeInfos.size();
            if (outTimeInfos.get(j).FineStatus == 1) {
                j = 1;
            } else {
                j = 0;
            }
        }

        for (int i = j;i<count;i++){
            outTimeInfos.get(i).isSelect = true;
        }

    }

    /**
     * Changes only the model; callers must follow with updateSelectUi and an adapter refresh for
     * the screen to match.
     */
    public void clearSelect() {

        for (int j = 0; j < outTimeInfos.size(); j++) {
            outTimeInfos.get(j).isSelect = false;
        }
    }

    /**
     * Leaves outTimeInfos in place. It resets the toggle and every pick, then sets the counters to
     * zero, which also disables the pay button.
     */
    private void clearData(){
        curpage = false;
        img_page.setSelected(false);
        clearSelect();
        List<OutTimeInfo> selectList = getOuttimeInfoList();
        updateSelectUi(selectList);

    }
    /**
     * Joins the codes of selected orders in list order. For example, codes A and B build "A,B,",
     * and the trailing comma is cut to give "A,B". With nothing selected it returns an empty
     * string.
     */
    public String orderCodeList() {//合并支付订单

        String orderCodeList = "";
        for (int j = 0; j < outTimeInfos.size(); j++) {
            OutTimeInfo info = outTimeInfos.get(j);
            if (info.isSelect) {
                orderCodeList += info.ArrearsOrderCode + ",";
            }
        }

        if (orderCodeList.endsWith(",")) {
            orderCodeList = orderCodeList.substring(0, orderCodeList.length() - 1);
        }

        return orderCodeList;
    }

    /**
     * Returns the selected orders in list order; callers use its size for the 20-order cap and to
     * choose between single and merged payment.
     */
    private List<OutTimeInfo> getOuttimeInfoList() {

        List<OutTimeInfo> selectList = new ArrayList<OutTimeInfo>();

        for (int j = 0; j < outTimeInfos.size(); j++) {

            OutTimeInfo info = outTimeInfos.get(j);
            if (info.isSelect) {
                selectList.add(info);
            }
        }
        return selectList;
    }

    /**
     * Example: selected prices "3.5" and "12" give count 2 and total 15.5, which is shown through
     * MathsUtil.format and stored in mCountPrice. Each ArrearsPrice must parse as a number, or
     * Double.parseDouble throws NumberFormatException.
     */
    private void updateSelectUi(List<OutTimeInfo> selectList) {
        int count = 0;
        float countPrice = 0;
        for (OutTimeInfo info:selectList){
            if (info.isSelect){
                count++;
                countPrice += Double.parseDouble(info.ArrearsPrice);
            }
        }

        selordernum.setText(count + "");
        selorderprice.setText(MathsUtil.format(countPrice));
        mCount = count;
        mCountPrice = countPrice;
        // The pay button is enabled only while at least one order is selected.
        if (mCount > 0) {
            btnpay.setEnabled(true);
            btnpay.setBackgroundResource(R.drawable.login_btn_shape);

        } else {
            btnpay.setBackgroundResource(R.drawable.unclick_btn_shape);
            btnpay.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever the request code, is treated as a chosen plate: it is read from
        // the "PlateNumber" extra and the query is rerun from page 1.
        if (resultCode == RESULT_OK) {
            carnum.setText(data.getStringExtra("PlateNumber"));
            query();
        }
    }

    /**
     * Asks for five arrears after lastID. The context is passed through to OkHttpClient.post and
     * is null when this is called from pull-up.
     */
    private void requestSearch(Context context) {

        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("lastID", lastID);
            params.put("pageSize", 5);
            params.put("CityCode", Constants.citycode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // The refresh indicator is stopped before the code is checked, so it ends on every
                // successful response, whatever RetCode is.
                payment_list.onRefreshComplete();

                ResPayBack resPayBack = (ResPayBack) response;

                // RetCode 4 shows the empty view only while nothing has been loaded, so later
                // pages keep their existing rows. Codes other than 0 and 4 change nothing on
                // screen.
                if (resPayBack.RetCode == 4 && payBackInfos.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    payment_list.setVisibility(View.GONE);
                    outtime_list.setVisibility(View.GONE);
                } else if (resPayBack.RetCode == 0) {
                    if (resPayBack.Data.Items != null) {
                        // lastID advances only when Items is non-null; otherwise the next pull-up
                        // repeats the same cursor.
                        lastID = resPayBack.Data.lastID;
                        for (PayBackInfo payBackInfo : resPayBack.Data.Items) {
                            // A page that overlaps earlier ones adds only the orders whose codes
                            // are not already listed.
                            if (!containsPayBack(payBackInfo)) {
                                payBackInfos.add(payBackInfo);
                            }
                        }

                        if (payBackInfos.size() > 0) {
                            empty.setVisibility(View.GONE);
                            payment_list.setVisibility(View.VISIBLE);
                            outtime_list.setVisibility(View.GONE);

                            adapter.setBagInfos(payBackInfos);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            payment_list.setVisibility(View.GONE);
                            outtime_list.setVisibility(View.GONE);
                        }
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        payment_list.setVisibility(View.GONE);
                        outtime_list.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
                payment_list.onRefreshComplete();
            }
        }, "http://203.0.113.10:5001/api/Transaction/GetArrearsList", new ResPayBack(), params, context);
    }

    /**
     * Fetches up to 99 orders for one plate at pageindex and merges them into outTimeInfos. Paging
     * is driven by the shared pageindex field rather than by a parameter.
     */
    private void OutTimeSearch(String carCode, Context context) {
        JSONObject params = new JSONObject();
        try {

            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("PlateNumber", carCode);
            params.put("pageSize", 99);
            params.put("pageIndex", pageindex);
            params.put("citycode", Constants.citycode);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {

                outtime_list.onRefreshComplete();

                // On page 1 the old rows are cleared before RetCode is examined, so even an error
                // response on page 1 leaves the list empty.
                if (pageindex == 1) {
                    outTimeInfos.clear();
                }

                ResOutTime resOutTime = (ResOutTime) response;

                // RetCode -1 shows the empty view and steps the page back; for example, a failed
                // pull-up from page 2 returns pageindex to 1.
                if (resOutTime.RetCode == -1) {
                    empty.setVisibility(View.VISIBLE);
                    outtime_list.setVisibility(View.GONE);
                    pageselview.setVisibility(View.GONE);
                    --pageindex;
                } else if (resOutTime.RetCode == 0) {
                    // Null Items means no further page. The page is stepped back, and the empty
                    // view appears only if nothing was loaded before.
                    if (resOutTime.Data.Items == null) {
                        if (outTimeInfos.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            pageselview.setVisibility(View.GONE);
                            outtime_list.setVisibility(View.GONE);
                        }
                        --pageindex;
                    } else {

                        for (OutTimeInfo outTimeInfo : resOutTime.Data.Items) {
                            if (!contains(outTimeInfo)) {

                                // Current orders go to index 0 so that pageSelect and the
                                // adapter's section headers find them at the top.
                                if (outTimeInfo.FineStatus==1){
                                    outTimeInfos.add(0,outTimeInfo);
                                }else {
                                    outTimeInfos.add(outTimeInfo);
                                }
                            }
                        }

                        if (outTimeInfos!=null){
                            if (outTimeInfos.size()==0){
                                empty.setVisibility(View.VISIBLE);
                                outtime_list.setVisibility(View.GONE);
                                pageselview.setVisibility(View.GONE);
                            }else {
                                empty.setVisibility(View.GONE);
                                outtime_list.setVisibility(View.VISIBLE);
                                pageselview.setVisibility(View.VISIBLE);

                                outTimeListAdapter.setOutTimeInfos(outTimeInfos);

                                // The counters show Count and totalCount from this response.
                                pagenum.setText(resOutTime.Data.Count + "");
                                totalnum.setText(resOutTime.Data.totalCount+"");
                            }
                        }else {
                            empty.setVisibility(View.VISIBLE);
                            outtime_list.setVisibility(View.GONE);
                            pageselview.setVisibility(View.GONE);
                        }

                    }
                } else if (resOutTime.RetCode == 4) {
                    // Unlike the other empty cases, RetCode 4 leaves pageindex unchanged.
                    if (outTimeInfos.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        pageselview.setVisibility(View.GONE);
                        outtime_list.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(String responseString) {
                outtime_list.onRefreshComplete();
                toast(responseString);
                // Undoes the increment made before a pull-up, so the failed page is requested
                // again next time.
                --pageindex;
            }
        }, "http://203.0.113.10:5001/api/Transaction/GetNoApplyArrearsListDetail", new ResOutTime(), params, context);

    }

    /**
     * Linear scan by ArrearsOrderCode; used to drop orders repeated across pages.
     */
    private Boolean contains(OutTimeInfo outTimeInfo) {
        Boolean found = false;
        for (OutTimeInfo listed : outTimeInfos) {
            if (outTimeInfo.ArrearsOrderCode.equals(listed.ArrearsOrderCode)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private Boolean containsPayBack(PayBackInfo payBackInfo) {
        Boolean found = false;
        for (PayBackInfo listed : payBackInfos) {
            if (payBackInfo.ArrearsOrderCode.equals(listed.ArrearsOrderCode)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Loads the user's cars, caches them in the static MainnewActivity.resCarno so later taps skip
     * this request, then opens the plate picker with request code 1. On failure nothing happens
     * and the picker is not opened.
     */
    private void requestcarnoinfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                MainnewActivity.resCarno = (ResCarno) response;

                Intent i = new Intent(context, PlatePayActivity.class);
                i.putExtra("type", "outtimecar");
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

            @Override
            public void onFailure(String responseString) {
            }
        }, "http://203.0.113.10:5001/api/Cars/List", new ResCarno(), params, context);
    }


    /**
     * Draws outTimeInfos as rows. A current order gets a header, a duration and its own pay
     * button; a history order gets a leave time and a selection image. The first history row gets
     * a section header.
     */
    public class OutTimeListAdapter extends BaseAdapter {
        private List<OutTimeInfo> outTimeInfos = new ArrayList<>();
        ViewHolder viewHolder;
        Context context;
        /**
         * Records whether the row drawn most recently was a current order; row 1 uses it to decide
         * whether it starts the history section. This assumes row 0 is drawn before row 1.
         */
        private Boolean currentstate = false;

        public OutTimeListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list object rather than a copy, then asks the list to redraw.
         */
        public void setOutTimeInfos(List<OutTimeInfo> outTimeInfos) {
            this.outTimeInfos = outTimeInfos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return outTimeInfos.size();
        }

        /**
         * Returns the position itself, not the order.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            final OutTimeInfo outTimeInfo = outTimeInfos.get(position);

            // Inflates only when there is no recycled row; a recycled row brings its ViewHolder
            // back from the tag. viewHolder is a field, so setSelect below acts on the row being
            // bound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_list_new, null);

                viewHolder = new ViewHolder();
                viewHolder.berthcode = (TextView) convertView.findViewById(R.id.item_paymentnew_berthcode);
                viewHolder.payprice = (TextView) convertView.findViewById(R.id.item_paymentnew_payprice);
                viewHolder.starttime = (TextView) convertView.findViewById(R.id.item_paymentnew_starttime);
                viewHolder.outtime = (TextView) convertView.findViewById(R.id.item_paymentnew_endtime);
                viewHolder.orderdetail = (TextView) convertView.findViewById(R.id.item_paymentnew_orderdetail);
                viewHolder.imgsel = (ImageView) convertView.findViewById(R.id.item_paymentnew_img_ordersel);
                viewHolder.pay = (Button) convertView.findViewById(R.id.item_paymentnew_pay);

                viewHolder.topview = convertView.findViewById(R.id.item_paymentnew_topview);
                viewHolder.toptext = (TextView) convertView.findViewById(R.id.item_paymentnew_toptext);

                viewHolder.outtimetext = (TextView) convertView.findViewById(R.id.item_paymentnew_outtimetext);
                viewHolder.outtimeview = convertView.findViewById(R.id.item_paymentnew_outtimeview);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Applied on every bind because recycled rows reach here too.
            ButtonUtility.setButtonFocusChanged(viewHolder.pay);

            viewHolder.berthcode.setText(outTimeInfo.SectionName + "-" + outTimeInfo.BerthCode);
            viewHolder.starttime.setText(outTimeInfo.StartParkingTime);
            viewHolder.payprice.setText("￥" + MathsUtil.formatMoneyData("" + Double.parseDouble(outTimeInfo.ArrearsPrice)));

            // A zero price greys out and disables the pay button. Both states are set on every
            // bind because a recycled row keeps whatever the previous order left.
            if (Double.parseDouble(outTimeInfo.ArrearsPrice)==0){
                viewHolder.pay.setBackgroundColor(context.getResources().getColor(R.color.message));
                viewHolder.pay.setEnabled(false);
            }else {
                viewHolder.pay.setBackgroundResource(R.drawable.login_btn_shape);
                viewHolder.pay.setEnabled(true);
            }

            // A current order shows the current-order header, the pay button and a formatted
            // duration, and hides the selection image.
            if (outTimeInfos.get(position).FineStatus == 1) {
                viewHolder.topview.setVisibility(View.VISIBLE);
                viewHolder.toptext.setText("当前订单");
                viewHolder.pay.setVisibility(View.VISIBLE);
                viewHolder.imgsel.setVisibility(View.GONE);
                viewHolder.outtimetext.setText("停车时长：");
                viewHolder.outtime.setText(MathsUtil.formateTime(outTimeInfo.ParkDuration));

                currentstate = true;

            } else {

                // Example: for [current, history, history] the headers fall on rows 0 and 1; for
                // [history, history] only row 0 gets one. Rows past 1 never get a header.
                if (position==0){
                    viewHolder.topview.setVisibility(View.VISIBLE);
                    viewHolder.toptext.setText("历史订单");
                    currentstate = false;

                } else if (position == 1) {
                    if (currentstate) {
                        viewHolder.topview.setVisibility(View.VISIBLE);
                        viewHolder.toptext.setText("历史订单");

                    } else {
                        viewHolder.topview.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.topview.setVisibility(View.GONE);
                }

                viewHolder.outtime.setText(outTimeInfo.EndParkingTime);
                viewHolder.outtimetext.setText("离场时间：");
                // INVISIBLE rather than GONE keeps the button's space, so history rows line up
                // with current ones.
                viewHolder.pay.setVisibility(View.INVISIBLE);
                viewHolder.imgsel.setVisibility(View.VISIBLE);

            }

            // The check state is restored from the model because a recycled row may still show the
            // previous order's state.
            if (outTimeInfo.isSelect) {
                setSelect(1);
            } else {
                setSelect(0);
            }
            // Listeners are replaced on each bind so that they capture this row's outTimeInfo
            // rather than that of the order that used the view before.
            viewHolder.orderdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, OrderDetailActivity.class);
                    i.putExtra("outTimeInfo", outTimeInfo);
                    pushActivity(i);
                }
            });
            viewHolder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(context, AfterOrderpayActivity.class);
                    i.putExtra("berthcode", outTimeInfo.BerthCode);
                    i.putExtra("sectionname", outTimeInfo.SectionName);
                    i.putExtra("parktime", outTimeInfo.StartParkingTime);
                    i.putExtra("ordercode", outTimeInfo.ArrearsOrderCode);
                    i.putExtra("parkprice", outTimeInfo.ArrearsPrice);
                    i.putExtra("time", outTimeInfo.ParkDuration);
                    i.putExtra("applytype", 3);
                    pushActivity(i);

                }
            });
            return convertView;
        }

        /**
         * Works on the viewHolder field, so it is only meaningful inside getView after viewHolder
         * has been assigned.
         */
        private void setSelect(int num) {

            viewHolder.imgsel.setSelected(num == 1);

        }


        /**
         * Holds the row's child views, looked up once when the row is inflated and reused on every
         * later bind.
         */
        public class ViewHolder {
            TextView payprice;
            TextView starttime;
            TextView outtime;
            TextView toptext;
            TextView berthcode;
            TextView orderdetail;
            TextView outtimetext;
            ImageView imgsel;
            Button pay;


            View topview;
            View outtimeview;
        }
    }
}
