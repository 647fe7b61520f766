/*
 * Shows the signed-in user's vouchers in three tabs: usable (VoucherStatus 1), used (2) and
 * expired (0). Each tab has its own pull-to-refresh list, adapter, item list and paging cursor.
 * Tab clicks set VoucherStatus and switch the underline, list and shared empty view.
 * requestVoucherInfo posts the current status with that tab's lastID. On success it marks each
 * item's type, rewrites all three tab counts and appends only items that contains reports as new.
 * The usable tab loads at creation; the used and expired tabs load on first open, tracked by
 * isusedget and isunuseget.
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
import com.prirazo.yxpark.bean.CouponInfo;
import com.prirazo.yxpark.bean.ResCoupon;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.adapter.CouponListAdapter;
import com.prirazo.yxpark.ui.adapter.UnuseCouponListAdapter;
import com.prirazo.yxpark.ui.adapter.UsedCouponListAdapter;
import com.prirazo.yxpark.util.ImageUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * Back arrow icon; its alpha follows touches on backview rather than touches on the icon
     * itself.
     */
    @BindView(R.id.ic_common_back)
    ImageView back;

    /**
     * 返回,控件
     */
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.common_tiltle)
    TextView title;

    /**
     * Tab headers; the click handlers set VoucherStatus to 1, 2 and 0 for these three in that
     * order.
     */
    @BindView(R.id.coupon_useview)
    View useview;
    @BindView(R.id.coupon_usedview)
    View usedview;
    @BindView(R.id.coupon_unuseview)
    View unuseview;

    /**
     * Underlines for the tabs; every tab click makes exactly one of them VISIBLE and the other two
     * GONE.
     */
    @BindView(R.id.coupon_useline)
    View useline;
    @BindView(R.id.coupon_usedline)
    View usedline;
    @BindView(R.id.coupon_unuseline)
    View unuseline;
    /**
     * Shown once a successful reply carries items, and hidden again when RetCode 4 arrives for a
     * current tab that holds nothing.
     */
    @BindView(R.id.coupon_notice)
    View notice;
     /**
      * One placeholder shared by all three tabs, shown in place of the current list when that list
      * has no items or a request fails.
      */
     @BindView(R.id.coupon_empty)
    View empty;
    /**
     * Tab labels, rewritten from the server counts on every successful reply, e.g. AvailableCount
     * 3 gives "可使用(3)".
     */
    @BindView(R.id.coupon_usetext)
    TextView usetext;
    @BindView(R.id.coupon_usedtext)
    TextView usedtext;
    @BindView(R.id.coupon_unusetext)
    TextView unusetext;
    /**
     * The code keeps at most the current tab's list visible; used and expired start INVISIBLE in
     * initViews.
     */
    @BindView(R.id.coupon_uselist)
    PullToRefreshListView uselist;
    @BindView(R.id.coupon_usedlist)
    PullToRefreshListView usedlist;
    @BindView(R.id.coupon_unuselist)
    PullToRefreshListView unuselist;

    private CouponListAdapter couponListAdapter;

    private UsedCouponListAdapter usedCouponListAdapter;

    private UnuseCouponListAdapter unuseCouponListAdapter;

    /**
     * Per-tab accumulated items. They are only ever added to in this class, so each pull-up grows
     * them, and contains keeps repeated IDs out.
     */
    private List<CouponInfo> useCouponInfos = new ArrayList<>();
    private List<CouponInfo> unuseCouponInfos = new ArrayList<>();
    private List<CouponInfo> usedCouponInfos = new ArrayList<>();

    /**
     * DiscountData of the latest successful reply; every entry is given type 2 and placed at the
     * head of the usable or used list.
     */
    private List<CouponInfo> reduceinfos= new ArrayList<>();
    /**
     * Items of the latest successful reply, replaced by each success before being merged into the
     * current status's list.
     */
    private List<CouponInfo> couponInfos = new ArrayList<>();

    /**
     * Paging cursors sent as lastID for status 1, 2 and 0. Each starts at 0 and takes the server's
     * lastID after a successful reply for that status.
     */
    private int avalastID = 0;
    private int usedlastID = 0;
    private int dislastID = 0;
    /**
     * Current tab, default 1 (usable); also the status sent to the server and compared against in
     * the reply handler.
     */
    private int VoucherStatus =1;

    /**
     * Set true once a reply for the used or expired status has been handled (success or RetCode
     * 4), so later tab clicks show the cached list instead of requesting again.
     */
    private Boolean isusedget =false;
    private Boolean isunuseget =false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);


        // Binding must follow setContentView and precede initViews, which dereferences the bound
        // fields.
        ButterKnife.bind(this);

        initViews();

        // VoucherStatus is still 1 here, so the first request fills the usable tab.
        requestVoucherInfo();

    }
    private void initViews(){
        title.setText("我的优惠券");

        uselist.setShowIndicator(false);
        usedlist.setShowIndicator(false);
        unuselist.setShowIndicator(false);

        // Adapters are created once; later replies hand them the growing lists through
        // setCouponInfos.
        couponListAdapter = new CouponListAdapter(context);
        usedCouponListAdapter = new UsedCouponListAdapter(context);
        unuseCouponListAdapter= new UnuseCouponListAdapter(context);
        uselist.setAdapter(couponListAdapter);
        usedlist.setAdapter(usedCouponListAdapter);
        unuselist.setAdapter(unuseCouponListAdapter);

        usedlist.setVisibility(View.INVISIBLE);
        unuselist.setVisibility(View.INVISIBLE);

        // The pull-down callback has an empty body; pull-up requests the next page for whatever
        // tab VoucherStatus names at that moment.
        uselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getLoadingLayoutProxy(false, true) addresses only the end (footer) loading
                // layout, so these labels affect the pull-up indicator.
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");

                requestVoucherInfo();
            }
        });

        // Same pull-up behaviour as the usable list.
        usedlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");

                requestVoucherInfo();
            }
        });

        // Same pull-up behaviour as the usable list.
        unuselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");

                requestVoucherInfo();
            }
        });
        useview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherStatus=1;
                useline.setVisibility(View.VISIBLE);
                usedline.setVisibility(View.GONE);
                unuseline.setVisibility(View.GONE);
                // No request here, since the usable tab is loaded at creation; the cached size
                // alone decides list or empty view.
                if(useCouponInfos.size()>0){
                    uselist.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                }else{
                    uselist.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                usedlist.setVisibility(View.GONE);
                unuselist.setVisibility((View.GONE));
            }
        });
        usedview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherStatus=2;
                usedline.setVisibility(View.VISIBLE);
                useline.setVisibility(View.GONE);
                unuseline.setVisibility(View.GONE);
                uselist.setVisibility((View.GONE));
                unuselist.setVisibility((View.GONE));
                // On first open the list stays hidden until the reply; the reply handler sets
                // visibility because its captured status then matches VoucherStatus.
                if(isusedget){
                    if(usedCouponInfos.size()>0){
                        usedlist.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }else{
                        usedlist.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    requestVoucherInfo();
                }
            }
        });
        unuseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherStatus=0;
                useline.setVisibility(View.GONE);
                usedline.setVisibility(View.GONE);
                unuseline.setVisibility(View.VISIBLE);
                uselist.setVisibility(View.GONE);
                usedlist.setVisibility(View.GONE);
                // Same pattern as the used tab: cached data if fetched, otherwise a request whose
                // reply decides visibility.
                if(isunuseget){
                    if(unuseCouponInfos.size()>0){
                        unuselist.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }else{
                        unuselist.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    requestVoucherInfo();
                }
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returning false leaves the event unconsumed, so the click listener above still finishes
        // the activity after the alpha feedback.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
    }

    private void requestVoucherInfo() {
        // Captured before the request so the reply is filed under the tab that asked for it, even
        // if the user switches tabs meanwhile.
        final int status = VoucherStatus;
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize",99);
            params.put("VoucherStatus",VoucherStatus);
            params.put("UseType",2);
            params.put("PayType",0);

            // The cursor follows the status, e.g. status 2 sends usedlastID. A JSONException below
            // is only printed, and the post still goes out with the fields put so far.
            if(VoucherStatus ==0){
                params.put("lastID",dislastID);
            }else  if(VoucherStatus ==1){
                params.put("lastID",avalastID);
            }else  if(VoucherStatus ==2) {
                params.put("lastID",usedlastID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // All three indicators are stopped because any tab's pull-up can have started this
                // request.
                uselist.onRefreshComplete();
                usedlist.onRefreshComplete();
                unuselist.onRefreshComplete();
                ResCoupon res = (ResCoupon) response;
                // RetCode 0 with null Items changes nothing beyond stopping the refresh
                // indicators.
                if (res.RetCode == 0) {
                    if (res.Data.Items != null) {
                        notice.setVisibility(View.VISIBLE);
                        couponInfos= res.Data.Items;
                        reduceinfos= res.Data.DiscountData;

                        // Type 2 when FSMoney parses to a positive number, otherwise 1. For
                        // example "5.0" gives 2, "0" gives 1, and an unparseable or null value is
                        // caught and gives 1.
                        for (CouponInfo couponInfo:couponInfos){
                            try {
                                if(Double.parseDouble(couponInfo.FSMoney)>0){
                                    couponInfo.type=2;
                                }else{
                                    couponInfo.type=1;
                                }
                            }catch (Exception e){
                                couponInfo.type=1;
                            }
                        }
                        for (CouponInfo couponInfo:reduceinfos){
                            couponInfo.type=2;
                        }
                        // All three counts come from every reply, whichever status was requested.
                        usetext.setText("可使用("+res.Data.AvailableCount+")");
                        usedtext.setText("已使用("+res.Data.UsedCount+")");
                        unusetext.setText("已过期("+res.Data.DisableCount+")");
                        if(status ==1){
                            avalastID = res.Data.lastID;
                            // Regular items go to the end, skipped when their VoucherId is already
                            // in the usable list.
                            for (CouponInfo couponInfo:couponInfos){
                                if(!contains(couponInfo,1)){
                                    useCouponInfos.add(couponInfo);
                                }
                            }
                            // Discount items are checked by VPNMId and each one is inserted at
                            // index 0. DiscountData [A, B] therefore ends up as B, A ahead of the
                            // regular items.
                            for (CouponInfo couponInfo:reduceinfos){
                                if(!contains(couponInfo,2)){
                                    useCouponInfos.add(0,couponInfo);
                                }
                            }
                            // If the user switched tabs while waiting, only the adapter is
                            // refreshed, so the other tab's visibility is left alone. Otherwise
                            // the list or the empty view is shown by size, and the adapter is only
                            // updated when the list is non-empty.
                            if(status!=VoucherStatus){
                                couponListAdapter.setCouponInfos(useCouponInfos);
                            }else if(useCouponInfos.size()>0){
                                empty.setVisibility(View.GONE);
                                uselist.setVisibility(View.VISIBLE);
                                couponListAdapter.setCouponInfos(useCouponInfos);

                            }else{
                                empty.setVisibility(View.VISIBLE);
                                uselist.setVisibility(View.GONE);
                            }
                        } else if(status ==0){
                            // The expired tab merges Items only; DiscountData is not added to it.
                            isunuseget=true;
                            dislastID = res.Data.lastID;
                            for (CouponInfo couponInfo:couponInfos){
                                if(!contains(couponInfo,0)){
                                    unuseCouponInfos.add(couponInfo);
                                }
                            }
                            if(status!=VoucherStatus){
                                unuseCouponListAdapter.setCouponInfos(unuseCouponInfos);
                            }else if(unuseCouponInfos.size()>0){
                                empty.setVisibility(View.GONE);
                                unuselist.setVisibility(View.VISIBLE);
                                unuseCouponListAdapter.setCouponInfos(unuseCouponInfos);
                            }else {
                                empty.setVisibility(View.VISIBLE);
                                unuselist.setVisibility(View.GONE);
                            }
                        }else if(status ==2){
                            // Mirrors the usable branch, using the used list and cursor with
                            // contains types 3 and 4.
                            isusedget=true;
                            usedlastID = res.Data.lastID;
                            for (CouponInfo couponInfo:couponInfos){
                                if(!contains(couponInfo,3)){
                                    usedCouponInfos.add(couponInfo);
                                }
                            }
                            for (CouponInfo couponInfo:reduceinfos){
                                if(!contains(couponInfo,4)){
                                    usedCouponInfos.add(0,couponInfo);
                                }
                            }
                            if(status!=VoucherStatus){
                                usedCouponListAdapter.setCouponInfos(usedCouponInfos);
                            }else if(usedCouponInfos.size()>0){
                                empty.setVisibility(View.GONE);
                                usedlist.setVisibility(View.VISIBLE);
                                usedCouponListAdapter.setCouponInfos(usedCouponInfos);
                            }else {
                                empty.setVisibility(View.VISIBLE);
                                usedlist.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if(res.RetCode == 4&&status==VoucherStatus){
                    if (VoucherStatus ==1&&useCouponInfos.size()==0) {
                        empty.setVisibility(View.VISIBLE);
                        uselist.setVisibility(View.GONE);
                        notice.setVisibility(View.GONE);
                    } else if(VoucherStatus ==0&&unuseCouponInfos.size()==0){
                        isunuseget=true;
                        empty.setVisibility(View.VISIBLE);
                        unuselist.setVisibility(View.GONE);
                        notice.setVisibility(View.GONE);
                    }else if(VoucherStatus ==2&&usedCouponInfos.size()==0){
                        isusedget=true;
                        empty.setVisibility(View.VISIBLE);
                        usedlist.setVisibility(View.GONE);
                        notice.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                uselist.onRefreshComplete();
                usedlist.onRefreshComplete();
                unuselist.onRefreshComplete();
                toast(responseString);
                    empty.setVisibility(View.VISIBLE);
                    uselist.setVisibility(View.GONE);
                    usedlist.setVisibility(View.GONE);
                    unuselist.setVisibility(View.GONE);
            }

        }, "http://203.0.113.10:5001/api/Parkings/GetVoucherInfo", new ResCoupon(), params, context);
    }

    /**
     * type 0: 已过期列表按 VoucherId 查重; 1: 可使用列表按 VoucherId 查重; 2: 可使用列表按 VPNMId 查重;
     * 3: 已使用列表按 VoucherId 查重; 4: 已使用列表按 VPNMId 查重
     */
    private Boolean contains(CouponInfo candidate,int type){
        // A linear scan over the chosen list, run once for each incoming item, using == on the ID
        // fields.
        if(type==0){
            for(CouponInfo couponInfo:unuseCouponInfos){
                if (candidate.VoucherId ==couponInfo.VoucherId){
                    return true;
                }
            }
        }else if(type==1||type==3){
            // Types 1 and 3 share one loop, picking the usable or used list.
            for(CouponInfo couponInfo:type==1?useCouponInfos:usedCouponInfos){
                if (candidate.VoucherId ==couponInfo.VoucherId){
                    return true;
                }
            }
        }else if(type==2||type==4){
            for(CouponInfo couponInfo:type==2?useCouponInfos:usedCouponInfos){
                if (candidate.VPNMId ==couponInfo.VPNMId){
                    return true;
                }
            }
        }

        // Reached on no match or an unlisted type; either way the caller adds the item.
        return false;
    }

}
