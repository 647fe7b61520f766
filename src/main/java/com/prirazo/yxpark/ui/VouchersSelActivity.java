/*
 * Shows the user's vouchers and discount coupons in a pull-to-refresh list, lets the user check at
 * most one, and returns that choice to the calling screen. onCreate reads the preselected id,
 * amount, park price and apply type from the intent, builds the views, then requests the first
 * page. Each server response merges new items into couponInfos and rebuilds isSelected so the
 * preselected id is checked again. The adapter's click handlers and the confirm button share
 * selId, selamount, FSMoney, vouchertype and Ischerk, and the confirm button copies them into the
 * result intent.
 */
package com.prirazo.yxpark.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//优惠券选择
public class VouchersSelActivity extends BaseActivity {

    /**
     * Id of the checked entry: a VoucherId when the entry is type 1, a VPNMId when it is type 2;
     * -1 means nothing is checked.
     */
    private int  selId;
    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.common_backview)
    View backview;

    @BindView(R.id.vouchers_list)
    PullToRefreshListView vouchers_list;

    @BindView(R.id.vouchers_sure)
    Button sure;

    /**
     * Paging cursor sent as lastID; it starts at 0 and takes the lastID of each successful
     * response, so each pull-up asks for the page after the last one loaded.
     */
    private  int LastID;
    /**
     * Every entry the adapter shows, both kinds mixed; the positions in this list are the keys of
     * isSelected.
     */
    private List<CouponInfo> couponInfos = new ArrayList<>();
    private VouchersAdapter adapter;
    private Context context;
    private int vouchertype;


    private double selamount;
    private List<CouponInfo> reduceinfos = new ArrayList<CouponInfo>();
    private double FSMoney;
    /**
     * Price that entries are filtered against; when the intent has no parkprice it is null and
     * nothing is filtered out.
     */
    private String parkprice="";
    /**
     * Sent to the server as PayType, except that 4 becomes UseType 0 and PayType 0.
     */
    private int applytype;
    /**
     * True only while some entry is checked; it decides whether confirm returns the selection or a
     * cancel flag.
     */
    private Boolean Ischerk = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchersel);
        context = this;
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);
        ButterKnife.bind(this);

        // Type 1 preselects by CouponId and any other type by VPNMId, which matches the id the
        // response loop compares against.
        vouchertype = getIntent().getIntExtra("vouchertype",0);
        if (vouchertype == 1)
            selId = getIntent().getIntExtra("CouponId",-1);
        else
            selId = getIntent().getIntExtra("VPNMId",-1);
        selamount = getIntent().getDoubleExtra("couponprice",0);
        parkprice = getIntent().getStringExtra("parkprice");
        applytype=getIntent().getIntExtra("applytype",0);
        initViews();
        requestVoucherInfo();
    }

    private void initViews() {
        vouchers_list.setShowIndicator(false);
        title.setText("请选择优惠券");
        // Must exist before the first response arrives, because the response handler fills it and
        // getView reads it.
        isSelected = new HashMap<Integer, Boolean>();
        ButtonUtility.setButtonFocusChanged(sure);
        adapter = new VouchersAdapter();
        vouchers_list.setAdapter(adapter);


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // With nothing checked the caller still gets RESULT_OK, but with cancel=1, so it
                // has to look for that extra.
                if (Ischerk){
                    i.putExtra("Id", selId);
                    i.putExtra("amount", selamount);
                    i.putExtra("FSMoney", FSMoney);
                    i.putExtra("type", vouchertype);
                }else {
                    i.putExtra("cancel", 1);
                }
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        vouchers_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");// 上拉达到一定距离时，显示的提示
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");// 刷新时
                // Only pull-up fetches data; it loads the page after LastID and appends to what is
                // already shown.
                requestVoucherInfo();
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
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                // Returning false lets the click listener on the same view still fire after the
                // alpha change.
                return false;
            }
        });

    }

    protected class VouchersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return couponInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CouponInfo couponInfo = couponInfos.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vouchers_sel, null);
                holder = new ViewHolder();
                holder.duration = (TextView) convertView.findViewById(R.id.item_vouchers_duration);
                holder.price = (TextView) convertView.findViewById(R.id.item_vouchers_price);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_vouchers_check);
                holder.type = (ImageView) convertView.findViewById(R.id.item_vouchers_type);
                holder.reduce = (TextView) convertView.findViewById(R.id.item_vouchers_reduce);
                holder.vpnum = (TextView) convertView.findViewById(R.id.item_vouchers_vpnum);
                holder.couponview = convertView.findViewById(R.id.item_vouchers_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.duration.setText("使用期限：" + couponInfo.EffTime + "至" + couponInfo.FailureTime);
            // Type 1 is a plain voucher with no threshold; type 2 also shows the spend (FSMoney)
            // needed before the discount applies.
            if (couponInfo.type == 1) {
                holder.reduce.setVisibility(View.GONE);
                holder.price.setText(MathsUtil.subZeroAndDot(couponInfo.VPMoney));
            }
            else if (couponInfo.type == 2) {
                holder.reduce.setVisibility(View.VISIBLE);
                holder.reduce.setText("满" + couponInfo.FSMoney + "元可用");
                holder.price.setText(MathsUtil.subZeroAndDot(couponInfo.VPMoney));
            }
            // AppeType 1 picks the new artwork; 0 and any other value use the standard artwork.
            if (couponInfo.AppeType == 0) {
                holder.type.setImageResource(R.mipmap.bg_coupontext);
                holder.couponview.setBackgroundResource(R.mipmap.bg_coupon);
            }
            else if (couponInfo.AppeType == 1) {
                holder.type.setImageResource(R.mipmap.bg_coupontext_new);
                holder.couponview.setBackgroundResource(R.mipmap.bg_coupon_new);
            }
            else {
                holder.type.setImageResource(R.mipmap.bg_coupontext);
                holder.couponview.setBackgroundResource(R.mipmap.bg_coupon);
            }
            holder.vpnum.setText("张数：" + couponInfo.VPNum);
            // The stored flag is unboxed, so isSelected must hold an entry for this position; the
            // response loop puts one for every index before it notifies the adapter.
            holder.checkBox.setChecked(isSelected.get(position));
            // Listeners are created again on every bind so that they capture this row's position
            // and couponInfo, not those of the row the recycled view showed before.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: the new state is the inverse of this row's state, every row
                    // is cleared, then only this row gets the new state. Example: with row 2
                    // checked, tapping row 3 clears row 2 and checks row 3; tapping row 3 again
                    // unchecks it and leaves nothing checked.
                    Boolean chk = !isSelected.get(position);
                    for (Integer key : isSelected.keySet()) {
                        isSelected.put(key, false);
                    }
                    isSelected.put(position, chk);
                    notifyDataSetChanged();
                    if (chk){
                        Ischerk = true;
                        // The tapped entry's type replaces the type from the intent, so confirm
                        // reports the kind that was actually chosen.
                        vouchertype = couponInfo.type;
                        if (couponInfo.type == 1){

                            selamount = Double.parseDouble(couponInfo.VPMoney);
                            selId = couponInfo.VoucherId;
                        }else if (couponInfo.type == 2){

                            selamount = Double.parseDouble(couponInfo.VPMoney);
                            FSMoney = Double.parseDouble(couponInfo.FSMoney);
                            selId = couponInfo.VPNMId;
                        }
                    }else{
                        // Unchecking sets the amount to 0 and the id to -1 and clears Ischerk, so
                        // confirm sends the cancel flag.
                        Ischerk = false;
                        selamount = 0;
                        selId = -1;
                    }
                }
            });


            // Tapping anywhere on the row does the same as tapping its checkbox.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean chk = !isSelected.get(position);
                    for (Integer key : isSelected.keySet()) {
                        isSelected.put(key, false);
                    }
                    isSelected.put(position, chk);
                    notifyDataSetChanged();
                    if (chk){
                        Ischerk = true;
                        vouchertype = couponInfo.type;
                        if (couponInfo.type == 1){

                            selamount = Double.parseDouble(couponInfo.VPMoney);
                            selId = couponInfo.VoucherId;
                        }else if (couponInfo.type == 2){

                            selamount = Double.parseDouble(couponInfo.VPMoney);
                            FSMoney = Double.parseDouble(couponInfo.FSMoney);
                            selId = couponInfo.VPNMId;
                        }
                    }else{
                        Ischerk = false;
                        selamount = 0;
                        selId = -1;
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView duration;
            TextView price;
            TextView reduce;
            TextView vpnum;
            CheckBox checkBox;
            ImageView type;
            View couponview;
        }


    }

    /**
     * Requests one page of ten usable entries (VoucherStatus 1) after LastID and merges the two
     * lists in the response into couponInfos.
     */
    private void requestVoucherInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            json.put("pageSize",10);
            json.put("VoucherStatus",1);
            json.put("lastID", LastID);
            // Example: applytype 2 sends UseType 1 and PayType 2; applytype 4 sends UseType 0 and
            // PayType 0.
            if(applytype != 4){
                json.put("UseType",1);
                json.put("PayType", applytype);
            }else{
                json.put("UseType", 0);
                json.put("PayType", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object data) {
                ResCoupon res = (ResCoupon) data;
                // Stops the refresh indicator before RetCode is checked, so it also stops when the
                // server reports an error.
                vouchers_list.onRefreshComplete();
                // A non-zero RetCode or null Items leaves the list and the selection as they were.
                if (res.RetCode == 0 && res.Data.Items != null) {
                    LastID = res.Data.lastID;
                    reduceinfos = res.Data.DiscountData;

                    for (CouponInfo couponInfo : res.Data.Items) {
                        // Ids already in the list are skipped, so a reloaded page adds no
                        // duplicate rows. With parkprice "20", an entry with ConsumptionSat 15 is
                        // inserted at the top and one with 25 is dropped; with no parkprice every
                        // voucher is appended at the end.
                        if (!contains(couponInfo,1)) {
                            couponInfo.type = 1;
                            if (parkprice != null){
                                if (couponInfo.ConsumptionSat <= Double.parseDouble(parkprice))
                                    couponInfos.add(0, couponInfo);
                            }else
                                couponInfos.add(couponInfo);
                        }
                    }

                    for (CouponInfo couponInfo : reduceinfos) {
                        if (!contains(couponInfo,2)) {
                            // Discount entries are filtered by FSMoney and always go to the top,
                            // so after a page they sit above the vouchers in reverse arrival
                            // order.
                            couponInfo.type = 2;
                            if (parkprice != null){
                                if (Double.parseDouble(couponInfo.FSMoney) <= Double.parseDouble(parkprice))
                                    couponInfos.add(0, couponInfo);
                            }else
                                couponInfos.add(0, couponInfo);
                        }
                    }
                    // Front insertion shifts positions, so the whole selection map is rebuilt by
                    // index from selId; vouchertype decides whether VoucherId or VPNMId is
                    // compared. A match sets Ischerk, but this loop never clears it.
                    for(int i = 0;i<couponInfos.size();i++){
                        if(vouchertype==1){
                            if(couponInfos.get(i).VoucherId==selId){
                                isSelected.put(i,true);
                                Ischerk = true;
                            }else {
                                isSelected.put(i,false);
                            }
                        }else {
                            if (couponInfos.get(i).VPNMId == selId) {
                                isSelected.put(i, true);
                                Ischerk = true;
                            } else {
                                isSelected.put(i, false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String apiError) {
                // Stops the refresh indicator and shows the server's error text; the entries
                // already loaded stay on screen.
                vouchers_list.onRefreshComplete();
                toast(apiError);
            }
        }, "http://203.0.113.10:5001/api/Parkings/GetVoucherInfo", new ResCoupon(), json, context);
    }

    /**
     * Linear scan over every entry already listed, whatever its type: type 1 compares VoucherId,
     * type 2 compares VPNMId, and any other type returns false.
     */
    private Boolean contains(CouponInfo couponInfo,int type){
        
        if(type == 1){
            for(CouponInfo item:couponInfos){
                if(couponInfo.VoucherId == item.VoucherId)
                    return true;
            }
        }else if ( type == 2){
            for(CouponInfo item:couponInfos){
                if(couponInfo.VPNMId == item.VPNMId)
                    return true;
            }
        }
        return false;
    }
    /**
     * Checked state for each position in couponInfos; it is created in initViews and filled by the
     * response handler.
     */
    private Map<Integer, Boolean> isSelected;
}
