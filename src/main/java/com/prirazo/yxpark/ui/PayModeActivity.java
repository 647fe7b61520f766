/*
 * Lets the user pay an order by WeChat (through the CCB net-pay SDK) or by Alipay, for one of
 * several kinds of business chosen by the integer "type" extra. onCreate reads the extras that
 * belong to that type into fields. A click on a payment row sets PayType (6 for WeChat, 3 for
 * Alipay) before requestOrderPaybyType picks the one request builder for the type. Each builder
 * posts a JSON body to a server API and, on success, hands the returned order string either to
 * ccbWxPay or to Alipay's PayTask on a new thread, whose result reaches the main-thread handler.
 * The handler opens the success screen or shows a cancel or failure toast, while a "paystate"
 * extra on the launching intent shows a result dialog instead.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.PayResult;
import com.prirazo.yxpark.bean.ResRecharge;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.monthcard.monthcard.MonthCardManagerActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetMonthCardPolicyBean;
import com.prirazo.yxpark.ui.monthcard.monthcard.bean.GetUserMonthCardBean;
import com.prirazo.yxpark.ui.widget.ProRemindDialog;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;

import java.util.Map;

import org.json.JSONException;

public class PayModeActivity extends BaseActivity {
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.ic_common_back)
    ImageView back;

    /**
     * The three payment rows: all three get pressed-alpha feedback in initViews, but only
     * weixin_pay and ali_pay get click listeners.
     */
    @BindView(R.id.paymode_balance_pay) View balance_pay;
    @BindView(R.id.paymode_weixin_pay) View weixin_pay;
    @BindView(R.id.paymode_ali_pay) View ali_pay;
    @BindView(R.id.paymode_balance) TextView balance;
    @BindView(R.id.common_tiltle) TextView title;

    /**
     * Kept so that dialogs, toasts and intents created inside anonymous listeners can use the
     * activity, because "this" there would be the listener.
     */
    private Context context;
    private ProRemindDialog proRemindDialog = null;
    //业务类型，车位预定时type=3

    private int type ;
    /**
     * Sent to the server as a string built by concatenation, so 12.5 goes out as "12.5" and 5 as
     * "5.0"; together with FreePrice it also feeds the money extra of the success screen.
     */
    private double PayPrice;
    private double FreePrice;
    /**
     * Set only by the click listeners, 6 for the WeChat row and 3 for the Alipay row; it stays 0
     * until a row is clicked, and every onSuccess handler ignores any other value.
     */
    private int PayType;
    /**
     * Written on the main thread in onSuccess and read by the Alipay worker thread started right
     * after it; each new Alipay request overwrites it.
     */
    private String orderInfo = "";

    /**
     * berthcode, carno and ordercode start empty but are replaced by getStringExtra, which yields
     * null when the intent lacks the key.
     */
    private String berthcode = "";
    private String carno = "";
    private String str_parktimelong;//离场时停车时长
    private String ArrearsOrderCode;//欠费订单ID
    private String BargainOrderCode;//交易订单号
    private String ordercode = "";
    /**
     * Number of months for month-card types 15 and 16; it is multiplied by the card's unit price
     * into CardPrice.
     */
    private int monthNum ;
    /**
     * The "time" extra for types 2 to 6; the reservation and renewal requests send it as "time",
     * and it is passed on as "timelong" to the success screen.
     */
    private int timeNum;
    /**
     * Holds the optional "paystate" extra; "fail" and "success" each open the result dialog from
     * onCreate, and other values do nothing.
     */
    private String paystate = "";
    /**
     * VoucherID and VPNMId default to 0 when absent and are sent with every type's request except
     * 7, 15 and 16.
     */
    private int VoucherID; //优惠券ID
    private int VPNMId; //优惠券关联ID
    private String plateNumber, plateNumberType;
    /**
     * MCData holds the policy data parsed for type 15 and MC_RENEW_Data the user's card data
     * parsed for type 16; MCchoicePositon indexes the Items list of whichever one was parsed.
     */
    private GetMonthCardPolicyBean.DataBean MCData;
    private int MCchoicePositon;
    private GetUserMonthCardBean.DataBean MC_RENEW_Data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymode);
        context = this;
        // FINISH_POP is the exit style for back and failure; the Alipay success path swaps it for
        // FINISH_NONE before leaving.
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        // type is read twice, once into the field and once onto the object from
        // UserInfo.sharedUserInfo(); PayPrice, FreePrice, timeNum and the parking duration are
        // stored the same way. A missing extra yields 0 or 0.0.
        type = getIntent().getIntExtra("type",0);
        UserInfo.sharedUserInfo().paytype=getIntent().getIntExtra("type",0);
        PayPrice = getIntent().getDoubleExtra("PayPrice", 0.0);
        UserInfo.sharedUserInfo().PayPrice=getIntent().getDoubleExtra("PayPrice", 0.0);
        FreePrice = getIntent().getDoubleExtra("FreePrice", 0.0);
        UserInfo.sharedUserInfo().FreePrice=getIntent().getDoubleExtra("FreePrice", 0.0);
        VoucherID = getIntent().getIntExtra("VoucherID", 0);
        VPNMId = getIntent().getIntExtra("VPNMId", 0);

        // Each branch reads only the extras its own request builder sends; for example, type 3
        // needs berthcode, PlateNumber and time, while type 7 needs only ordercode. A type with no
        // branch reads none of them.
        if (type == 3) {
            berthcode = getIntent().getStringExtra("berthcode");
            carno = getIntent().getStringExtra("PlateNumber");
            timeNum = getIntent().getIntExtra("time",0);
            UserInfo.sharedUserInfo().timeNum=getIntent().getIntExtra("time",0);

        } else if(type == 1){
            // Type 1 keeps two order codes: requestPay sends ArrearsOrderCode as "ordercode" and
            // BargainOrderCode as "bargainordercode".
            BargainOrderCode = getIntent().getStringExtra("BargainOrderCode");
            ArrearsOrderCode = getIntent().getStringExtra("ArrearsOrderCode");
            // Kept as a String and passed unchanged to the success screen, unlike the int timeNum
            // that the other types pass.
            str_parktimelong = getIntent().getStringExtra("parktimelong");
            UserInfo.sharedUserInfo().str_parktimelong=getIntent().getStringExtra("parktimelong");
        }else if (type == 4) {
            berthcode = getIntent().getStringExtra("berthcode");
            timeNum = getIntent().getIntExtra("time",0);
            UserInfo.sharedUserInfo().timeNum=getIntent().getIntExtra("time",0);
            ordercode = getIntent().getStringExtra("ordercode");
        }else if (type == 5) {
            ordercode = getIntent().getStringExtra("ordercode");
            BargainOrderCode = getIntent().getStringExtra("BargainOrderCode");
            timeNum = getIntent().getIntExtra("time",0);
            UserInfo.sharedUserInfo().timeNum=getIntent().getIntExtra("time",0);

        }else if(type ==6 ){
            ordercode = getIntent().getStringExtra("ordercode");
            timeNum = getIntent().getIntExtra("time",0);
            UserInfo.sharedUserInfo().timeNum=getIntent().getIntExtra("time",0);

        }else if(type ==2){
            BargainOrderCode = getIntent().getStringExtra("BargainOrderCode");
            timeNum = getIntent().getIntExtra("time",0);
            // Type 2 reads the plate from the "carno" key, whereas type 3 reads it from
            // "PlateNumber".
            carno = getIntent().getStringExtra("carno");
            UserInfo.sharedUserInfo().timeNum=getIntent().getIntExtra("time",0);

        }else if (type == 7){
            ordercode = getIntent().getStringExtra("ordercode");
        }
        else if (type == 15){
            // For a month-card purchase, the chosen policy list arrives as a JSON string and is
            // parsed with fastjson; only its Data part is kept.
            Intent intent = getIntent();
            // Defaults to -1 when absent; mcRequestPay calls Items.get with this value, so the
            // caller must pass a valid index into the parsed Items list.
            MCchoicePositon = intent.getIntExtra("choicePositonMC",-1);
            String data = intent.getStringExtra("data");
            MCData = JSONObject.parseObject(data, GetMonthCardPolicyBean.class).Data;

            plateNumber = intent.getStringExtra("PlateNumber");
            plateNumberType = intent.getStringExtra("PlateNumberType");
            monthNum = intent.getIntExtra("monthNum", 0);

        }
        else if (type == 16){
            Intent intent = getIntent();
            MCchoicePositon = intent.getIntExtra("choicePositonMC",-1);
            String data = intent.getStringExtra("data");
            // Same flow as type 15, but the data is parsed as the user's existing cards, whose
            // items carry the MCCode that the renewal request sends.
            MC_RENEW_Data = JSONObject.parseObject(data, GetUserMonthCardBean.class).Data;

            plateNumber = intent.getStringExtra("PlateNumber");
            plateNumberType = intent.getStringExtra("PlateNumberType");
            monthNum = intent.getIntExtra("monthNum", 0);

        }
        // A launch that carries a "paystate" extra shows the result dialog at once. equals is
        // called on the extra's value, so the key must map to a non-null string.
        if(getIntent().hasExtra("paystate")){
            paystate=getIntent().getStringExtra("paystate");
            if(paystate.equals("fail")){
                showremindDialog("支付失败！",false);
            }else if(paystate.equals("success")){
                showremindDialog("支付成功！",true);
            }
        }
        // Runs after all extras are read, so no click can reach a request builder before its
        // fields are filled.
        initViews();
    }

    /**
     * Wires the two payment rows, pressed-state feedback for all rows, and the back button; it
     * also sets the title text itself.
     */
    private void initViews() {
        title.setText("支付方式");
        // The WeChat click sets PayType 6 and also sets paystate 2 on the shared UserInfo before
        // the request; the Alipay click sets only PayType 3.
        weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType=6;
                UserInfo.sharedUserInfo().paystate=2;
                requestOrderPaybyType();
            }
        });
        ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType=3;
                requestOrderPaybyType();
            }
        });
        // The touch listeners only change the pressed alpha and return false, so the event is not
        // consumed and the click listeners still fire.
        balance_pay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setViewAlpha(balance_pay, event.getAction());
                return false;
            }
        });
        weixin_pay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setViewAlpha(weixin_pay, event.getAction());
                return false;
            }
        });
        ali_pay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setViewAlpha(ali_pay, event.getAction());
                return false;
            }
        });

        //return
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just finishes, using the FINISH_POP style set in onCreate.
                finish();
            }
        });
        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

    }
    /**
     * Dispatches on type to exactly one request builder, and each builder reads the PayType just
     * set by the click. A type without a branch here (0 when the extra was missing) sends nothing.
     */
    private void requestOrderPaybyType(){
        if(type==3){
            requestPark();
        }else if(type==1){
            requestPay();
        }else if(type==4){
            requestRenew();
        }else if(type==5){
            requestArrearsPay();
        }else if(type==6){
            requestNoApplyArrearspay();
        }else if(type==2){
            requestOrder();
        }else if(type==7){
            requestNoApplyArrearsPayMany();
        }
        else if(type==15){
            mcRequestPay();
        }
        else if(type==16){
            mcReNewRequestPay();
        }
    }
//住建行微信支付
    private void  ccbWxPay(final String params){
// 微信支付
        Platform platform = new CcbPayWechatPlatform.Builder()
                .setActivity(this)
                .setListener(listener)
                .setParams(params)
                .build();
        // Builds the CCB WeChat platform from this activity, the listener field and the server's
        // order string, then starts the payment; its result reaches only that listener.
        platform.pay();
    }
    //请求订单信息

    private void requestOrder(){
        // Type 2 body: BillDetailsType 4 and FreeTime 0 are fixed, and the rest comes from the
        // intent fields, the shared UserInfo token and phone, and Constants.citycode.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken",UserInfo.sharedUserInfo().AccessToken);
            params.put("MobilePhone",UserInfo.sharedUserInfo().mobilenumber);
            params.put("PayPrice",PayPrice+"");
            params.put("PlateNumber",carno);
            params.put("BillDetailsType",4);
            params.put("BargainOrderCode",BargainOrderCode);
            params.put("PayType",PayType);
            params.put("trade_type", "1");
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);
            params.put("citycode",Constants.citycode);

        } catch (JSONException e) {
            // A JSONException is only printed; the request below is still posted with whatever
            // fields were put before it.
            e.printStackTrace();
        }
        // The new ResRecharge instance is passed as the response prototype, and onSuccess casts
        // the response back to that type.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                // PayType 6 takes the WeChat order string from WxResponse, and PayType 3 takes the
                // Alipay order string from AliResponse; any other value leaves the response
                // unused.
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    // PayTask.payV2 blocks until the Alipay screen returns, so it runs on a new
                    // thread; the result map goes to the main-thread handler under SDK_PAY_FLAG
                    // instead of being handled on the worker.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            // The second argument true asks the SDK to show its loading indicator
                            // while it prepares the payment.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // Logs the raw result map and the order string; the handler parses the
                            // same map into PayResult.
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
            @Override
            public void onFailure(String responseString) {
                // A server error arrives as a string and is shown as a toast, and no payment
                // starts.
                PayModeActivity.this.toast(responseString);
            }

        },"http://203.0.113.10:5001/api/UserParkingPay/ParkingPayNotice", new ResRecharge(), params,context);
    }
    private void requestPay(){
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("PayPrice", PayPrice+"");
            params.put("paytype", PayType);
            params.put("ordercode", ArrearsOrderCode);
            params.put("bargainordercode", BargainOrderCode);
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);
            params.put("citycode",Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 1 uses the same WeChat or Alipay hand-off as requestOrder; only the endpoint,
        // ArrearsLastPay, and the body differ.
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res=(ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }
        },"http://203.0.113.10:5001/api/Transaction/ArrearsLastPay", new ResRecharge(), params, context);

    }
    //车位预定

    private void requestPark() {
        // Type 3 reservation: the body sends berthcode, the plate, the "time" duration and
        // ApplyMethod "1" to ParkApply, and this call passes null instead of context as the last
        // post argument.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", berthcode);
            params.put("ApplyMethod", "1");
            params.put("PlateNumber", carno);
            params.put("time", timeNum);
            params.put("PayPrice", PayPrice+"");
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);
            params.put("citycode",Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }

        },"http://203.0.113.10:5001/api/Transaction/ParkApply", new ResRecharge(), params,null);

    }
    //续订
    private void requestRenew(){
        // Type 4 renewal: the body carries the same fields as a reservation, but the existing
        // booking is named by ordercode instead of a plate, and it is posted to RenewApply.
        org.json.JSONObject params=new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode",berthcode);
            params.put("time",timeNum);
            params.put("ApplyMethod", "1");
            params.put("ordercode", ordercode);
            params.put("citycode",Constants.citycode);
            params.put("PayPrice", PayPrice+"");
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);


        }catch (JSONException e){
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse(){
            @Override
            public void onSuccess(Object response) {
                ResRecharge res=(ResRecharge) response;
                if (PayType==6){
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if (PayType==3){
                    orderInfo=res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable=new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay=new PayTask(PayModeActivity.this);
                            Map<String,String>result=alipay.payV2(orderInfo,true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg=new Message();
                            msg.what=SDK_PAY_FLAG;
                            msg.obj=result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread=new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString){
                PayModeActivity.this.toast(responseString);
            }
        },"http://203.0.113.10:5001/api/Transaction/RenewApply",new ResRecharge(),params,null);
    }
    //欠费支付
    private void requestArrearsPay(){
        // Type 5 arrears payment names the debt by BargainOrderCode alone and posts to ArrearsPay.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("bargainordercode",BargainOrderCode);
            params.put("PayPrice", PayPrice+"");
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);
            params.put("citycode",Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }

        },"http://203.0.113.10:5001/api/Transaction/ArrearsPay", new ResRecharge(), params,context);

    }

    private void requestNoApplyArrearspay() {
        // Type 6 names the debt by ordercode and posts to NoApplyArrearspay; the response is
        // handled as in the other builders.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("ordercode", ordercode);
            params.put("PayPrice", PayPrice+"");
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("VoucherID", VoucherID);
            params.put("VPNMId", VPNMId);
            params.put("FreePrice", FreePrice+"");
            params.put("FreeTime", 0);
            params.put("citycode",Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }

        },"http://203.0.113.10:5001/api/Transaction/NoApplyArrearspay", new ResRecharge(), params,context);
    }
    //非APP支付多笔欠费支付
    private void requestNoApplyArrearsPayMany() {
        // Type 7 pays several unpaid debts at once; its body has no voucher or FreeTime fields,
        // only the token, ordercode, price, payment kind and city code.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("ordercode", ordercode);
            params.put("PayPrice", PayPrice+"");
            params.put("trade_type", "1");
            params.put("paytype", PayType);
            params.put("citycode",Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {

            @Override
            public void onSuccess(Object response) {
                ResRecharge res = (ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }

        },"http://203.0.113.10:5001/api/Transaction/NoApplyArrearsPayMany", new ResRecharge(), params,context);
    }

    /**
     * Type 15 month-card purchase; the body uses capitalised keys such as CityCode and PayType,
     * and a computed CardPrice in place of PayPrice.
     */
    private void mcRequestPay(){
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);

            // The item picked on the previous screen; an index outside Items throws before any
            // request is sent, and that exception is not a JSONException, so the catch below does
            // not handle it.
            GetMonthCardPolicyBean.DataBean.ItemsBean itemsBean = MCData.Items.get(MCchoicePositon);

            params.put("CommunityID", itemsBean.CommunityID);
            params.put("BuyingChannel", "2");
            params.put("PlateNumber", plateNumber);
            params.put("PlateNumberType", plateNumberType);
            params.put("MCId", itemsBean.MCId);
            params.put("MonthNum", monthNum);
            // CardPrice is the unit price times the months; for example, MCardPrice 150 and
            // monthNum 3 give 450.0, sent as a number rather than as a string like PayPrice.
            params.put("CardPrice", Double.valueOf(itemsBean.MCardPrice) * Double.valueOf(monthNum));
            params.put("PayType", PayType);
            params.put("trade_type", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res=(ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString) {
                PayModeActivity.this.toast(responseString);
            }
        },"http://203.0.113.10:5001/api/Coupon/UserBuyMonthCard", new ResRecharge(), params,context);
    }

    /**
     * Type 16 renews an existing card: it works like mcRequestPay but sends the card's MCCode in
     * place of CommunityID, to UserRenewMonthCard.
     */
    private void mcReNewRequestPay(){
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            GetUserMonthCardBean.DataBean.ItemsBean itemsBean = MC_RENEW_Data.Items.get(MCchoicePositon);

            params.put("MCCode", itemsBean.MCCode);
            params.put("BuyingChannel", "2");
            params.put("PlateNumber", plateNumber);
            params.put("PlateNumberType", plateNumberType);
            params.put("MCId", itemsBean.MCId);
            params.put("MonthNum", monthNum);
            params.put("CardPrice", Double.valueOf(itemsBean.MCardPrice) * Double.valueOf(monthNum));
            params.put("PayType", PayType);
            params.put("trade_type", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResRecharge res=(ResRecharge)response;
                if (PayType==6) {
                    ccbWxPay(res.Data.result.WxResponse.OrderString);
                }else if(PayType==3) {
                    orderInfo = res.Data.result.AliResponse.Content;
                    Log.i("TAG", orderInfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayModeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Log.i("info", orderInfo);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String responseString) {
                // This builder shows the error with Toast.makeText directly, with a long duration,
                // instead of the activity's toast helper.
                Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
            }
        },"http://203.0.113.10:5001/api/Coupon/UserRenewMonthCard", new ResRecharge(), params,context);
    }

    /**
     * Message code that marks an Alipay result map sent from a worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's Looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status "9000" is success; "6001" gets the cancel toast and every other
                    // status the failure toast, and in both non-success cases the user stays on
                    // this screen to try again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        setFinishStyle(FinishStyle.FINISH_NONE);
                        // On success, the PaySuccessActivity intent carries the type and the money
                        // value from CommonUtility.sub(PayPrice, FreePrice); the branches below
                        // add "timelong" where the type has one.
                        Intent i= new Intent(context,PaySuccessActivity.class);
                        i.putExtra("type", type);
                        i.putExtra("money", CommonUtility.sub(PayPrice, FreePrice));
                        // Type 1 sends the duration string, types 2 to 6 send the int timeNum
                        // under the same key, and type 7 sends none, so the "timelong" extra is a
                        // String or an int depending on type.
                        if (type==1) {
                            i.putExtra("timelong",str_parktimelong);
                            pushActivity(i);
                        }else if (type==3||type==4){
                            // Types 3 and 4 also close BerthPayActivity through its static
                            // instance field before opening the success screen.
                            BerthPayActivity.instance.finish();
                            i.putExtra("timelong",timeNum);
                            pushActivity(i);
                        } else if (type==5) {
                            i.putExtra("timelong",timeNum);
                            pushActivity(i);
                        }else if (type==6) {
                            i.putExtra("timelong",timeNum);
                            pushActivity(i);
                        }else if (type==2) {
                            i.putExtra("timelong",timeNum);
                            pushActivity(i);
                        }else if (type ==7){
                            pushActivity(i);
                        }else if(type == 15 || type == 16){
                            // The month-card types skip the success screen and return to
                            // MonthCardManagerActivity through popToActivity; the early return
                            // also skips the finish() below.
                            Intent intent = new Intent(context, MonthCardManagerActivity.class);
                            popToActivity(intent);
                            return;
                        }
                        // Reached for every other type, including types with no branch above, so
                        // this screen always closes after an Alipay success that is not a month
                        // card.
                        finish();
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            toast("取消支付");
                        } else {
                            toast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Callback for the CCB WeChat payment; both methods only write to the log, so a WeChat result
     * causes no screen change here.
     */
    CcbPayResultListener listener = new CcbPayResultListener() {

        @Override
        public void onSuccess(Map<String, String> result) {
            Log.d(TAG, "接口请求成功 --" + result);
            // Logs each key and value of the result map separately.
            for (Map.Entry entry : result.entrySet()) {
                Log.d(TAG, "key --" + entry.getKey() + " value --" + entry.getValue());
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            Log.d(TAG, "接口请求失败 --" + errorMsg);
        }
    };
    /**
     * Builds and shows the dialog only while proRemindDialog is null, so a second call while it is
     * open does nothing.
     */
    private void showremindDialog(String msg,final Boolean issuccess) {
        if (proRemindDialog==null){
            proRemindDialog=new ProRemindDialog(context);
            proRemindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key, including Back, dismisses the dialog and clears the field so a
                    // later call can build a new one; returning false leaves the key to normal
                    // handling.
                    proRemindDialog.dismiss();
                    proRemindDialog=null;
                    return false;
                }
            });
            // Touches outside are ignored, so the dialog closes only through its button or a key.
            proRemindDialog.setCanceledOnTouchOutside(false);//点击不消失
            Window window=proRemindDialog.getWindow();
            WindowManager.LayoutParams lp=window.getAttributes();
            window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            // Pushes the top-anchored dialog down by a quarter of the height returned by
            // BotongparkApplacation.getHEIGHT(); for example, 1920 gives an offset of 480.
            lp.y =BotongparkApplacation.getHEIGHT()/4;
            window.setAttributes(lp);
            proRemindDialog.show();
            // The content and button views are looked up on the dialog after show(), and the
            // message and click handler are set on them.
            TextView content = (TextView) proRemindDialog.findViewById(R.id.dialog_remind_content);
            TextView sure = (TextView) proRemindDialog.findViewById(R.id.dialog_remind_sure);
            content.setText(msg);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers the case where the key listener has already dismissed
                    // the dialog and cleared the field.
                    if (proRemindDialog != null) {
                        proRemindDialog.dismiss();
                        proRemindDialog = null;
                    }
                    // On success, the button leaves for MainnewActivity with isorder set to true
                    // through dismissToActivity; on failure, it only closes this activity.
                    if (issuccess){
                        Intent i=new Intent(context,MainnewActivity.class);
                        i.putExtra("isorder",issuccess);
                        dismissToActivity(i);
                    }else {
                        finish();
                    }
                }
            });
        }
    }
}
