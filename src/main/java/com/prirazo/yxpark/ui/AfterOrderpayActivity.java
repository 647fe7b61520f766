/*
 * Shows a parking payment summary and takes the user through paying it, optionally with a voucher.
 * onCreate reads the order details and an applytype from the launching intent and fills the labels
 * for that type. It then asks the server whether the order already used a voucher; if not, it
 * loads the user's vouchers and counts how many fit the price. A voucher picked in
 * VouchersSelActivity comes back through onActivityResult, which sets couponprice, the chosen ID
 * and paystate. The pay button then opens PayModeActivity when money is still owed, or calls the
 * matching payment endpoint directly when the voucher covers everything; for applytype 2 it first
 * polls the order every three seconds until the server reports it finished.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CouponInfo;
import com.prirazo.yxpark.bean.ResCoupon;
import com.prirazo.yxpark.bean.ResHavaArrear;
import com.prirazo.yxpark.bean.ResRecharge;
import com.prirazo.yxpark.bean.ResVoucheruse;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handlers, the network callbacks and
 * onActivityResult. All of these run on the main thread except the polling timer, which only posts
 * messages to handler.
 */
public class AfterOrderpayActivity extends BaseActivity{
    @BindView(R.id.common_tiltle)
    TextView title;

    @BindView(R.id.afterorderpay_parkprice)
    TextView parkprice;

    @BindView(R.id.afterorderpay_parktime)
    TextView parktime;

    @BindView(R.id.afterorderpay_btnpay)
    Button btnpay;

    @BindView(R.id.afterorderpay_parktimetxt)
    TextView parktimetxt;

    @BindView(R.id.afterorderpay_parkroad)
    TextView parkroad;

    @BindView(R.id.afterorderpay_roadtxt)
    TextView roadtxt;

    @BindView(R.id.afterorderpay_berthcode)
    TextView berthcode;

    @BindView(R.id.afterorderpay_parktxt)
    TextView parktxt;

    @BindView(R.id.afterorderpay_parktimelong)
    TextView parktimelong;

    @BindView(R.id.afterorderpay_coupontext)
    TextView coupontext;

    @BindView(R.id.afterorderpay_couponarrow)
    ImageView couponarrow;

    @BindView(R.id.afterorderpay_couponview)
    View couponview;

    @BindView(R.id.afterorderpay_couponpaytext)
    TextView couponpaytext;

    @BindView(R.id.ic_common_back)
    ImageView back;

    @BindView(R.id.common_backview)
    View backview;

    /**
     * Order details copied from the launching intent in onCreate. str_parkprice is kept as text
     * and parsed with Double.parseDouble wherever a number is needed, so a non-numeric price
     * throws at those points outside setAvailableCount.
     */
    private String str_berthcode;
    private String str_parktime;
    private String str_parkname;
    private String str_parktimelong;
    private String str_parkprice;
    private String str_ordercode;
    private String str_bargainordercode;
    private String str_road;
    /**
     * The empty default is replaced in onCreate by whatever the intent holds, which is null when
     * the extra is missing.
     */
    private String str_carno = "";

    /**
     * Polling timer for applytype 2; non-null means a poll cycle is running. Every path that stops
     * polling cancels it and sets it back to null, so the next click can start a new one.
     */
    private Timer order_timer = null;
    /**
     * Message codes handled by handler: REFRESH_ORDER triggers one order-status request, and
     * TIMEOUT stops polling and shows a retry message.
     */
    private static final int REFRESH_ORDER = 66;

    /**
     * Set once a poll reports the order finished; the 30-second check reads it so that TIMEOUT is
     * not sent after a successful poll.
     */
    private boolean hasfinished = false;
    private static final int TIMEOUT = 88;

    /**
     * Request code for the voucher picker, matched in onActivityResult.
     */
    public static final int REQUEST_VOUCHER = 77;
    /**
     * -1 means no voucher of that kind is chosen. onActivityResult fills at most one of the two
     * IDs and resets the other to -1, and both are sent unchanged with every payment request.
     */
    private int VoucherID = -1;
    private int VPNMId = -1;

    /**
     * 0 until a voucher is picked, then 1 or 2 as returned by the picker; it decides which ID
     * field is filled and which one is passed back to the picker.
     */
    private int vouchertype = 0;//所选卡券的类型
    /**
     * Defaults to 2 both here and in onCreate; values 1 to 4 choose the labels, the pay action,
     * the voucher query and which order code is checked for voucher use.
     */
    private int applytype = 2;//判断进入此支付时的类型，正常支付，外场支付等
    /**
     * True while something is left to pay after the voucher. It is false only when the voucher
     * amount is at least the price, which routes the pay button to the direct payment requests
     * instead of PayModeActivity.
     */
    private Boolean paystate = true;//判断金额为0的时候需要支付的状态

    /**
     * Stays 0 until a voucher is chosen and is sent as FreePrice in every payment path.
     */
    private double couponprice;//卡券抵扣的金额
    /**
     * overtime feeds the labels and extras for applytypes 1 and 3, timelong those for applytype 4.
     */
    private int overtime;//超时时长
    private int timelong;
    private Context context;

    /**
     * Kept from the latest poll reply so that requestPay can read ArrearsOrderCode after the order
     * finishes.
     */
    private ResHavaArrear resHavaArrear;//判断是否订单完结的返回数据类型

    /**
     * reduceinfos holds only the discount entries; couponInfos holds those same entries followed
     * by the regular items.
     */
    private List<CouponInfo> reduceinfos = new ArrayList<>();
    private List<CouponInfo> couponInfos = new ArrayList<>();

    /**
     * A positive value from the intent disables voucher selection.
     */
    private double discountcharge;
    /**
     * Running count of usable vouchers: requestVoucherInfo adds every VPNum in couponInfos, then
     * setAvailableCount subtracts those whose minimum spend exceeds the price.
     */
    private int AvailableCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afterorderpay);
        context = this;
        ButterKnife.bind(this);
        setFinishStyle(FinishStyle.FINISH_POP);

        str_berthcode = getIntent().getStringExtra("berthcode");
        str_parktime = getIntent().getStringExtra("parktime");
        str_parkname = getIntent().getStringExtra("parkname");
        str_parktimelong = getIntent().getStringExtra("parktimelong");
        str_parkprice = getIntent().getStringExtra("parkprice");
        str_ordercode = getIntent().getStringExtra("ordercode");
        str_bargainordercode = getIntent().getStringExtra("bargainordercode");
        str_road = getIntent().getStringExtra("sectionname");
        str_carno = getIntent().getStringExtra("carno");

        // A missing applytype falls back to 2, the polling flow.
        applytype = getIntent().getIntExtra("applytype",2);

        overtime = getIntent().getIntExtra("time",0);
        timelong = getIntent().getIntExtra("timelong",0);
        discountcharge = getIntent().getDoubleExtra("discountcharge",0.00);
        // initViews runs first so that the labels and listeners exist before the voucher check
        // callback writes to coupontext.
        initViews();
        // Starts the chain CheckVoucherUse then GetVoucherInfo, which ends with the voucher count
        // on screen.
        requestCheckVoucherUse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further REFRESH_ORDER messages once the screen is gone.
        if (order_timer != null){
            order_timer.cancel();
            order_timer = null;
        }
    }

    /**
     * Fills the labels by applytype and wires the listeners. Applytypes 1 to 3 show berth and road
     * and differ only in the time row: 1 shows overtime as overtime, 2 shows the preformatted
     * duration string, and 3 shows overtime formatted as parking time. Applytype 4 shows the
     * plate, the parking-lot name and timelong. Any other value leaves the layout's defaults.
     */
    private void initViews() {
        title.setText("支付");
        ButtonUtility.setButtonFocusChanged(btnpay);
        parktime.setText(str_parktime);
        parkprice.setText("￥"+str_parkprice);
        if (applytype == 1){
            parktxt.setText("泊位编号");
            berthcode.setText(str_berthcode);
            roadtxt.setText("路段名称");
            parkroad.setText(str_road);
            parktimetxt.setText("超时时长");
            parktimelong.setText(CommonUtility.formateTime(overtime));
        }else if (applytype == 2){
            parktxt.setText("泊位编号");
            berthcode.setText(str_berthcode);
            roadtxt.setText("路段名称");
            parkroad.setText(str_road);
            parktimetxt.setText("停车时长");
            parktimelong.setText(str_parktimelong);
        }else if (applytype == 3){
            parktxt.setText("泊位编号");
            berthcode.setText(str_berthcode);
            roadtxt.setText("路段名称");
            parkroad.setText(str_road);
            parktimetxt.setText("停车时长");
            parktimelong.setText(CommonUtility.formateTime(overtime));
        }else if (applytype == 4){
            parktxt.setText("车牌号码");
            berthcode.setText(str_carno);
            roadtxt.setText("停车场名称");
            parkroad.setText(str_parkname);
            parktimetxt.setText("停车时长");
            parktimelong.setText(MathsUtil.formateTime(timelong));
        }

        // This runs before the voucher request answers; requestVoucherInfo repeats the same check
        // because its success branch would otherwise overwrite this text.
        if (discountcharge > 0.00){
            coupontext.setText("无可用优惠券");
            couponview.setEnabled(false);
        }

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applytype 2 does not pay at once: it waits for the server to report the order
                // finished, and the poll callback then continues the payment. Values outside 1 to
                // 4 do nothing.
                if (applytype == 2){
                    // The null check keeps repeated clicks from starting a second timer while one
                    // is polling.
                    if (order_timer == null) {
                        order_timer = new Timer();
                        // The first run is immediate (delay 0), then every 3000 ms. The timer
                        // thread only posts to handler, so the request and UI work stay on the
                        // main thread.
                        order_timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(REFRESH_ORDER);
                            }
                        }, 0, 3 * 1000);
                    }

                    // Each click posts its own 30-second check, which sends TIMEOUT only if no
                    // poll has seen the order finished by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasfinished)
                                handler.sendEmptyMessage(TIMEOUT);
                        }
                    }, 30 * 1000);
                }else if (applytype == 1){
                    // With money still owed, PayModeActivity takes the price and voucher data;
                    // with paystate false the voucher covers the full price and the overtime
                    // payment is sent directly. The type extra matches the type the direct request
                    // later gives PaySuccessActivity: 5 here, 6 for applytype 3, 2 for applytype 4
                    // and 1 for applytype 2.
                    if (paystate) {
                        Intent i = new Intent(context, PayModeActivity.class);
                        // PayPrice is the full price, not the reduced one; the discount travels
                        // separately as FreePrice.
                        i.putExtra("PayPrice", Double.parseDouble(str_parkprice));
                        i.putExtra("ordercode", str_ordercode);
                        i.putExtra("BargainOrderCode", str_bargainordercode);
                        i.putExtra("time", overtime);
                        i.putExtra("FreePrice", couponprice);
                        i.putExtra("VoucherID", VoucherID);
                        i.putExtra("VPNMId", VPNMId);
                        i.putExtra("type", 5);
                        pushActivity(i);
                    }else {
                        requestArrearsPay();
                    }
                }else if (applytype == 3){
                    if (paystate) {
                        // Same as applytype 1 but without BargainOrderCode.
                        Intent i = new Intent(context, PayModeActivity.class);
                        i.putExtra("PayPrice", Double.parseDouble(str_parkprice));
                        i.putExtra("ordercode", str_ordercode);
                        i.putExtra("time", overtime);
                        i.putExtra("FreePrice", couponprice);
                        i.putExtra("VoucherID", VoucherID);
                        i.putExtra("VPNMId", VPNMId);
                        i.putExtra("type", 6);
                        pushActivity(i);
                    }else {
                        requestNoApplyArrearspay();
                    }
                }else if (applytype == 4){
                    if (paystate) {
                        Intent i = new Intent(context, PayModeActivity.class);
                        // For applytype 4 the intent's order code is sent under the
                        // BargainOrderCode key, here and in requestOrder.
                        i.putExtra("BargainOrderCode", str_ordercode);
                        i.putExtra("PayPrice", Double.parseDouble(str_parkprice));
                        i.putExtra("time", timelong);
                        i.putExtra("FreePrice", couponprice);
                        i.putExtra("VoucherID", VoucherID);
                        i.putExtra("VPNMId", VPNMId);
                        i.putExtra("carno", str_carno);
                        i.putExtra("type", 2);
                        pushActivity(i);
                    }else {
                        requestOrder();
                    }
                }
            }
        });

        // Passes the current selection and price so the picker can mark the chosen voucher. Before
        // any pick vouchertype is 0, so VPNMId (-1) is sent.
        couponview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VouchersSelActivity.class);
                intent.putExtra("vouchertype", vouchertype);
                if (vouchertype == 1) {
                    intent.putExtra("CouponId", VoucherID);
                }else {
                    intent.putExtra("VPNMId", VPNMId);
                }
                intent.putExtra("couponprice", couponprice);
                intent.putExtra("parkprice", str_parkprice);
                intent.putExtra("applytype",applytype);
                startActivityForResult(intent, REQUEST_VOUCHER);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returns false so the touch still reaches the click listener; it only changes the back
        // icon's alpha according to the action.
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back,motionEvent.getAction());
                return false;
            }
        });
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread; this is what moves timer ticks onto the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_ORDER){
                requestOrderHaveArrears();
            } else if (msg.what == TIMEOUT){
                // Stopping the timer here ends polling, and since order_timer becomes null the
                // next click can start it again.
                if (order_timer != null){
                    order_timer.cancel();
                    order_timer = null;
                }
                toast("订单未正常结束，请重试");
            }
        }
    };

    /**
     * Subtracts from the total the vouchers that apply to this payment type (PaymentType 0 or
     * equal to applytype) but whose minimum spend exceeds the price. Example: with price "10.00",
     * a coupon with PaymentType 0, ConsumptionSat 20 and VPNum 2 lowers the count by 2, while one
     * with ConsumptionSat 5 stays counted. Coupons with any other PaymentType are not subtracted.
     */
    private void setAvailableCount(){
        for (CouponInfo couponInfo:reduceinfos){
            // A value that fails to parse throws inside the try, and that coupon is skipped, so it
            // stays in the count.
            try {
                if (couponInfo.PaymentType == 0 || couponInfo.PaymentType == applytype) {
                    if (Double.parseDouble(couponInfo.FSMoney) > Double.parseDouble(str_parkprice)){
                        AvailableCount -= couponInfo.VPNum;
                    }
                }
            }catch (Exception ex){
            }
        }
        // couponInfos also holds the discount entries, so those are tested again here, this time
        // against ConsumptionSat.
        for (CouponInfo couponInfo:couponInfos){
            try {
                if (couponInfo.PaymentType == 0 || couponInfo.PaymentType == applytype) {
                    if (couponInfo.ConsumptionSat > Double.parseDouble(str_parkprice)){
                        AvailableCount -= couponInfo.VPNum;
                    }
                }
            }catch (Exception ex){
            }
        }
        // Shown as computed even when zero or below; the count is not clamped.
        coupontext.setText(AvailableCount+"张可用");
    }

    /**
     * 调取订单状态
     *
     */
    private void requestOrderHaveArrears() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            params.put("BargainOrder", str_bargainordercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called on every tick. Status "1" with code "finished" ends polling and continues the
        // payment, and status "0" ends it with the server message. Any other reply leaves the
        // timer running until the 30-second check fires.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                resHavaArrear = (ResHavaArrear)response;
                if (resHavaArrear.Data.status.equals("1")){
                    // Requiring a live timer means only the first finished reply acts. It cancels
                    // and nulls the timer, so replies to requests already in flight find it null
                    // and do not open the payment twice.
                    if (resHavaArrear.Data.code.equals("finished") && order_timer != null){
                        if (order_timer !=null){
                            order_timer.cancel();
                            order_timer = null;
                        }
                        hasfinished = true;
                        // Same split as the other types: PayModeActivity with type 1 when money is
                        // owed, otherwise ArrearsLastPay, which reads the ArrearsOrderCode of this
                        // reply through resHavaArrear.
                        if (paystate) {
                            Intent i = new Intent(context, PayModeActivity.class);
                            i.putExtra("PayPrice", Double.parseDouble(str_parkprice));
                            i.putExtra("ArrearsOrderCode", resHavaArrear.Data.data.ArrearsOrderCode);
                            i.putExtra("BargainOrderCode", str_bargainordercode);
                            i.putExtra("parktimelong", str_parktimelong);
                            i.putExtra("FreePrice", couponprice);
                            i.putExtra("VoucherID", VoucherID);
                            i.putExtra("VPNMId", VPNMId);
                            i.putExtra("type", 1);
                            pushActivity(i);
                        }else {
                            requestPay();
                        }
                    }
                }else if (resHavaArrear.Data.status.equals("0")){
                    toast(resHavaArrear.Data.msg);
                    if (order_timer !=null){
                        order_timer.cancel();
                        order_timer = null;
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                // A network or server failure also stops polling.
                toast(responseString);
                if (order_timer !=null){
                    order_timer.cancel();
                    order_timer = null;
                }
            }
        }, "http://203.0.113.10:5001/api/Transaction/OrderHaveArrears", new ResHavaArrear(), params, context);
    }

    /**
     * 获取优惠卡券信息
     */
    private void requestVoucherInfo() {
        // Fetches vouchers with status 1 in one page of up to 999, starting at ID 0. Applytype 4
        // asks with UseType and PayType 0; the other types ask with UseType 1 and PayType equal to
        // applytype.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize",999);
            params.put("VoucherStatus",1);
            params.put("lastID",0);
            if (applytype != 4) {
                params.put("UseType", 1);
                params.put("PayType", applytype);
            }else {
                params.put("UseType", 0);
                params.put("PayType",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Only RetCode 0 is handled; other codes leave the voucher text as it was.
                ResCoupon res = (ResCoupon)response;
                if (res.RetCode == 0){
                    // Lists are appended, not cleared. This method is called only from the
                    // voucher-use check started in onCreate, so it fills them once per screen.
                    for (CouponInfo couponInfo:res.Data.DiscountData){
                        reduceinfos.add(couponInfo);
                    }
                    for (CouponInfo couponInfo:reduceinfos) {
                        couponInfos.add(couponInfo);
                    }

                    for (CouponInfo couponInfo:res.Data.Items){
                        couponInfos.add(couponInfo);
                    }
                    // A server AvailableCount of 0 or a positive discountcharge hides the arrow
                    // and disables the picker; otherwise the count is rebuilt locally.
                    if (res.Data.AvailableCount == 0){
                        coupontext.setText("无可用优惠券");
                        couponarrow.setVisibility(View.GONE);
                        couponview.setEnabled(false);
                    }else if (discountcharge > 0.00){
                        coupontext.setText("无可用优惠券");
                        couponarrow.setVisibility(View.GONE);
                        couponview.setEnabled(false);
                    }else {
                        //计算可用卡券数
                        for (CouponInfo couponInfo:couponInfos){
                            // Example: one discount entry with VPNum 1 and items with VPNum 2 and
                            // 3 give 6 here, before setAvailableCount subtracts.
                            AvailableCount += couponInfo.VPNum;
                        }
                        setAvailableCount();
                    }
                }
            }
            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Parkings/GetVoucherInfo", new ResCoupon(), params, context);
    }

    /**
     * 消费者支付出场金额
     */
    private void requestOrder() {
        // Direct exit payment for applytype 4 when the voucher covers the whole price. PayPrice is
        // the full price as text and FreePrice the voucher amount as text.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("MobilePhone", UserInfo.sharedUserInfo().mobilenumber);
            params.put("PayPrice", str_parkprice);///支付金额
            params.put("BillDetailsType", 4);//状态
            params.put("BargainOrderCode", str_ordercode);///订单编号
            params.put("PayType", 1);///支付方式类型
            params.put("trade_type", "1");
            params.put("VoucherID", VoucherID);///卡券ID
            params.put("VPNMId",VPNMId);
            params.put("FreePrice", ""+couponprice);///卡券金额
            params.put("FreeTime", 0);///卡券时长
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (res.RetCode == 0){
                    // Success opens PaySuccessActivity and closes this screen, so back does not
                    // return to a paid order. Any other RetCode leaves the screen open with no
                    // message.
                    Intent i = new Intent(context,PaySuccessActivity.class);
                    i.putExtra("type",2);
                    i.putExtra("money","0.0");
                    i.putExtra("timelong",timelong);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/UserParkingPay/ParkingPayNotice", new ResRecharge(), params, context);
    }

    /**
     * 消费者支付外场篇停车费接口
     */
    private void requestPay() {
        // Reads resHavaArrear, so it may run only after a poll reply reported the order finished,
        // which is the one place it is called.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("PayPrice", str_parkprice);//支付金额
            params.put("ordercode", resHavaArrear.Data.data.ArrearsOrderCode);///外场逃费订单号
            params.put("bargainordercode", str_bargainordercode);///停车订单号
            params.put("trade_type", "1");
            params.put("paytype", 1);
            params.put("VoucherID", VoucherID);//卡券ID
            params.put("VPNMId",VPNMId);
            params.put("FreePrice", ""+couponprice);///卡券金额
            params.put("FreeTime", 0);///卡券时长
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (res.RetCode == 0){
                    Intent i = new Intent(context,PaySuccessActivity.class);
                    // money is passed as the String "0.0" here and in requestOrder but as a double
                    // in the overtime requests; timelong here is the duration string.
                    i.putExtra("type",1);
                    i.putExtra("money","0.0");
                    i.putExtra("timelong",str_parktimelong);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/ArrearsLastPay", new ResRecharge(), params, context);
    }

    /**
     * 消费者支付超时停车费接口
     */
    private void requestArrearsPay() {
        // Direct overtime payment for applytype 1 when the voucher covers the price; it sends both
        // the order code and the bargain order code from the intent.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("ordercode", str_ordercode);///外场逃费订单号
            params.put("bargainordercode", str_bargainordercode);///停车订单号
            params.put("PayPrice", str_parkprice);//支付金额
            params.put("trade_type", "1");
            params.put("paytype", 1);
            params.put("VoucherID", VoucherID);//卡券ID
            params.put("VPNMId",VPNMId);
            params.put("FreePrice", ""+couponprice);///卡券金额
            params.put("FreeTime", 0);///卡券时长
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (res.RetCode == 0){
                    Intent i = new Intent(context,PaySuccessActivity.class);
                    i.putExtra("type",5);
                    i.putExtra("money",0.00);
                    i.putExtra("timelong",overtime);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/ArrearsPay", new ResRecharge(), params, context);
    }

    /**
     * 消费者停/离场的支付停车费接口
     */
    private void requestNoApplyArrearspay() {
        // Direct payment for applytype 3; unlike requestArrearsPay it sends only ordercode.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("ordercode",str_ordercode);///订单编号
            params.put("PayPrice", str_parkprice);//支付金额
            params.put("trade_type", "1");
            params.put("paytype",1);
            params.put("VoucherID", VoucherID);//卡券ID
            params.put("VPNMId",VPNMId);
            params.put("FreePrice", ""+couponprice);///卡券金额
            params.put("FreeTime", 0);///卡券时长
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (res.RetCode == 0){
                    Intent i = new Intent(context,PaySuccessActivity.class);
                    i.putExtra("type",6);
                    i.putExtra("money",0.00);
                    i.putExtra("timelong",overtime);
                    pushActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/NoApplyArrearspay", new ResRecharge(), params, context);
    }

    /**
     * 判断当前订单是否有卡券使用记录，有则显示无可用卡券
     */
    private void requestCheckVoucherUse() {
        // Applytypes 3 and 4 check by the order code, the others by the bargain order code.
        // UseStatus 0 means no voucher used yet and leads to loading vouchers; any other status
        // locks the picker with the no-voucher text.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            if (applytype == 3||applytype == 4) {
                params.put("BargainOrderCode", str_ordercode);
            }else {
                params.put("BargainOrderCode", str_bargainordercode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResVoucheruse resVoucheruse = (ResVoucheruse)response;
                if (resVoucheruse.Data.UseStatus == 0){
                    requestVoucherInfo();
                }else {
                    coupontext.setText("无可用优惠券");
                    couponarrow.setVisibility(View.GONE);
                    couponview.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String responseString) {
                // On failure no vouchers are loaded, and the picker stays as initViews left it.
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Parkings/CheckVoucherUse", new ResVoucheruse(), params, context);
    }

    /**
     * 卡券选择页面的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK from the picker changes anything; any other result keeps the current
        // selection.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_VOUCHER) {
                // cancel restores the full price and the count text, sets both IDs back to -1 and
                // makes paystate true again.
                if (data.hasExtra("cancel")) {
                    couponpaytext.setText("停车计费");
                    parkprice.setText("￥" + str_parkprice);
                    coupontext.setText(AvailableCount+"张可用");
                    btnpay.setText("马上付款");

                    VoucherID = -1;
                    couponprice = 0.00;
                    VPNMId = -1;
                    paystate = true;

                } else {
                    // A missing type defaults to 1 and a missing amount to 0; a type other than 1
                    // or 2 leaves both IDs unchanged.
                    vouchertype = data.getIntExtra("type", 1);
                    couponprice = data.getDoubleExtra("amount", 0);
                    if (vouchertype == 1) {
                        VoucherID = data.getIntExtra("Id", 0);
                        VPNMId = -1;
                    } else if (vouchertype == 2) {
                        VoucherID = -1;
                        VPNMId = data.getIntExtra("Id", 0);
                    }
                    coupontext.setText("-" + couponprice + "元");

                    couponpaytext.setText("还需支付");
                    // Example: with price "10" and amount 3, the 7 left is shown via
                    // formatMoneyData and paystate stays true. An amount of 10 or 12 gives zero or
                    // less, shows ￥0.00 and sets paystate false, so the pay button sends the
                    // direct payment request.
                    if (Double.parseDouble(str_parkprice) - couponprice > 0) {
                        parkprice.setText("￥" + MathsUtil.formatMoneyData("" + (Double.parseDouble(str_parkprice) - couponprice)));
                        btnpay.setText("马上付款");
                        paystate = true;
                    } else {
                        parkprice.setText("￥0.00");
                        btnpay.setText("马上付款");
                        paystate = false;
                    }
                }
            }
        }
    }
}
