/*
 * Lets the user pick or type a top-up amount and pay it through one of two flows. A text watcher
 * keeps str_money in step with the amount field, tidies the typed text and enables the two payment
 * options only for a usable amount. Choosing Alipay posts the amount to the recharge endpoint,
 * hands the returned order string to the Alipay SDK on a worker thread and reports the outcome
 * through handler on the UI thread. Choosing the other option posts a payment request, splits the
 * response into a target URL and form data, and opens PayWebActivity with them. A paystate launch
 * extra can show a result dialog on start.
 */
package com.prirazo.yxpark.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.PayResult;
import com.prirazo.yxpark.bean.ResPaytest;
import com.prirazo.yxpark.bean.ResRecharge;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.RemindDialog;
import com.prirazo.yxpark.util.ImageUtility;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*充值界面*/
public class RechargeMoneyActivity extends BaseActivity {

    /**
     * Common title bar: the title text, the back icon, and the tappable area around that icon.
     */
    @BindView(R.id.common_tiltle) TextView title;
    @BindView(R.id.ic_common_back) ImageView back;
    @BindView(R.id.common_backview) View backview;

    @BindView(R.id.recharge_money_much) EditText money; // 充值金额
    @BindView(R.id.money_fifty) Button fifty;           // 金额50
    @BindView(R.id.money_100) Button one_hundred;       //金额100
    @BindView(R.id.money_200) Button two_hundred;       // 金额200
    @BindView(R.id.money_500) Button five_hundred;      // 金额500
    @BindView(R.id.recharge_weixinpay) View weixinpay;    // 微信
    @BindView(R.id.paymode_ali) View alipay;           // 支付宝

    /**
     * Trimmed current text of the amount field. The text watcher writes it on every change, and
     * onClick and requestRecharge read it. It starts as "50".
     */
    private String str_money;
    private Context context;

    /**
     * Payment channel code sent to the server: 3 for Alipay, 2 for the other button.
     * requestRecharge's callback reads it to choose a response branch.
     */
    private int PayType;

    /****************************************************** 支付包支付**********************************************/

    private String orderInfo = "";
    /**
     * Value of the paystate launch extra, if one was passed.
     */
    private String paystate = "";
    /**
     * Code that tags Alipay result messages sent to handler.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_money);
        // Kept so that listeners and callbacks can build dialogs and intents.
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        // Binding must come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        initViews();


        // Only the exact strings "fail" and "success" open a dialog; any other value shows
        // nothing.
        if (getIntent().hasExtra("paystate")) {
            paystate = getIntent().getStringExtra("paystate");
            if (paystate.equals("fail")) {
                showremindDialog("支付失败！", false);
            } else if (paystate.equals("success")) {
                showremindDialog("支付成功！", true);
            }
        }

    }

    private void initViews(){
        weixinpay.setOnTouchListener(new View.OnTouchListener()
        {
            @Override public boolean onTouch(View view, MotionEvent event)
            {
                // Returning false leaves the touch unconsumed, so the press still reaches the
                // click handler. This listener only changes the view's alpha for the touch action.
                ImageUtility.setViewAlpha(weixinpay, event.getAction());
                return false;
            }
        });

        alipay.setOnTouchListener(new View.OnTouchListener()
        {
            @Override public boolean onTouch(View view, MotionEvent event)
            {
                ImageUtility.setViewAlpha(alipay, event.getAction());
                return false;
            }
        });

        // Runs after ButterKnife.bind, so this listener replaces the one @OnClick attached to
        // common_backview. Both only call finish().
        backview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });


        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                ImageUtility.setImageAlpha(back, event.getAction());
                return false;
            }
        });

        title.setText("账户充值");
        // Preselects the 50 button to match the preset amount.
        fifty.setBackgroundResource(R.drawable.charge_sel_shape);
        str_money = "50";
        money.setText(str_money);

        // The watcher is added after the preset setText, so it does not run for the initial "50".
        money.addTextChangedListener(new TextWatcher(){

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // str_money follows every edit, including an empty field.
                str_money = s.toString().trim();
                if (str_money != null && (str_money.length() != 0)){
                    money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    money.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    if (s.toString().contains(".")){
                        // Keeps at most two decimal places. For "12.345", 6 - 1 - 2 = 3 > 2, so
                        // the text is cut to its first 2 + 3 = 5 characters, "12.34", and the
                        // caret moves to the end. The setText call runs this watcher again with
                        // the shortened text.
                        if (s.length()-1 - s.toString().indexOf(".") > 2){
                            s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
                            money.setText(s);
                            money.setSelection(s.length());
                        }
                    }
                    // substring(0) is the whole string, so this matches only a lone "."; that
                    // becomes "0." with the caret after the dot.
                    if (str_money.substring(0).equals(".")){
                        s = "0" + s;
                        money.setText(s);
                        money.setSelection(2);
                    }
                    // A leading zero that is not followed by a dot is cut back to "0", so "05"
                    // becomes "0".
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")){
                        money.setText(s.subSequence(0, 1));
                        money.setSelection(1);
                    }
                    else if (str_money.equals("0") || str_money.equals("0.0") || str_money.equals("0.00") || str_money.endsWith(".")){
                        alipay.setEnabled(false);
                        weixinpay.setEnabled(false);
                        alipay.getBackground().setAlpha(125);
                        weixinpay.getBackground().setAlpha(125);

                    } else {
                        alipay.setEnabled(true);
                        weixinpay.setEnabled(true);
                        alipay.getBackground().setAlpha(255);
                        weixinpay.getBackground().setAlpha(255);
                    }
                }
                else{
                    // Empty field: neither payment option can be pressed.
                    alipay.setEnabled(false);
                    weixinpay.setEnabled(false);
                    alipay.getBackground().setAlpha(125);
                    weixinpay.getBackground().setAlpha(125);
                }
            }

            @Override public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick({R.id.common_backview, R.id.paymode_ali, R.id.recharge_weixinpay, R.id.money_100, R.id.money_200, R.id.money_500,
              R.id.money_fifty })
    public void onClick(View view){
        switch (view.getId()){
            // 返回
            case R.id.common_backview:
                finish();
                break;

            // 支付宝
            case R.id.paymode_ali:

                // Alipay amounts above 1000 are refused with a toast. Text with a dot is parsed as
                // a double, otherwise as an int, so "1000.5" and "1001" are refused while "1000"
                // passes.
                PayType = 3;

                if (str_money.contains(".")) {
                    if (Double.parseDouble(str_money) > 1000.0) {
                        toast("单笔充值不能超过1000元");
                        break;
                    }
                } else {
                    if (Integer.parseInt(str_money) > 1000) {
                        toast("单笔充值不能超过1000元");
                        break;
                    }
                }

                // The server creates the order first; the Alipay SDK starts only in that request's
                // success callback.
                requestRecharge(); // 请求服务器支付宝充值生成预生成订单

                break;

            // 微信
            case R.id.recharge_weixinpay:
                PayType = 2;

                // Sets the shared UserInfo paystate flag to 1 before the limit check runs.
                UserInfo.sharedUserInfo().paystate = 1;
                // Same 1000 limit and the same parsing rule as the Alipay branch.
                if (str_money.contains(".")){
                    if (Double.parseDouble(str_money) > 1000.0){
                        toast("单笔充值不能超过1000元");
                        break;
                    }
                }else{
                    if (Integer.parseInt(str_money) > 1000){
                        toast("单笔充值不能超过1000元");
                        break;
                    }
                }

                requestPaytest();

                break;

            case R.id.money_fifty:
                // setText fires the watcher, which updates str_money and the state of the payment
                // options. All four preset buttons are restyled so that only the chosen one shows
                // the selected shape.
                money.setText("50");
                fifty.setBackgroundResource(R.drawable.charge_sel_shape);
                one_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                two_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                five_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);

                break;

            case R.id.money_100:
                money.setText("100");
                fifty.setBackgroundResource(R.drawable.charge_unsel_shape);
                one_hundred.setBackgroundResource(R.drawable.charge_sel_shape);
                two_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                five_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);


                break;

            case R.id.money_200:
                money.setText("200");
                fifty.setBackgroundResource(R.drawable.charge_unsel_shape);
                one_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                two_hundred.setBackgroundResource(R.drawable.charge_sel_shape);
                five_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                break;

            case R.id.money_500:
                money.setText("500");
                fifty.setBackgroundResource(R.drawable.charge_unsel_shape);
                one_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                two_hundred.setBackgroundResource(R.drawable.charge_unsel_shape);
                five_hundred.setBackgroundResource(R.drawable.charge_sel_shape);
                break;
        }
    }

    /**
     * At most one reminder dialog exists at a time; a non-null value means one is showing.
     */
    private RemindDialog remindDialog = null;

    private void showremindDialog(String msg, Boolean issuccess) {
        // If a dialog is already showing, the call does nothing and the new message is not shown.
        if (remindDialog == null){
            remindDialog = new RemindDialog(this.context);
            // Any key event, not only Back, dismisses the dialog and clears the field. Returning
            // false lets the key go on to normal handling.
            remindDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    remindDialog.dismiss();
                    remindDialog = null;
                    return false;
                }
            });
            remindDialog.setCanceledOnTouchOutside(false);
            Window window = remindDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centres the dialog horizontally, a quarter of the app-reported screen height below
            // the top.
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            window.setAttributes(lp);
            remindDialog.show();
            TextView content = (TextView)(remindDialog.findViewById(R.id.dialog_remind_content));
            TextView sure = (TextView)(remindDialog.findViewById(R.id.dialog_remind_sure));
            content.setText(msg);
            sure.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    if (remindDialog != null)
                    {
                        remindDialog.dismiss();
                        remindDialog = null;
                    }
                    // Only a success dialog navigates: its button returns to MainnewActivity
                    // through popToActivity.
                    if (issuccess) {
                        Intent i = new Intent(context, MainnewActivity.class);
                        popToActivity(i);
                    }

                }
            });


        }

    }

    /**
     * Sends the token, the amount string, PayType, trade_type "1" and the configured city code to
     * the recharge endpoint. A JSONException while building the body only prints a stack trace,
     * and the request is still sent.
     */
    private void requestRecharge(){
        JSONObject params = new JSONObject();
        try{

            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("Amount", str_money);
            params.put("PayType", PayType);
            params.put("trade_type", "1");
            params.put("citycode", Constants.citycode);


        }
        catch(JSONException e){
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse()
                          {
                              @Override
                              public void onSuccess(Object response)
                              {
                                  ResRecharge res = (ResRecharge)response;
                                  if (PayType == 1){

                                  }else if (PayType == 2){

                                  }else if (PayType == 3){
                                    // Only the Alipay branch acts. The order string from the
                                    // response is stored in orderInfo, where the worker thread
                                    // reads it.
                                    orderInfo = res.Data.result.AliResponse.Content;

                                    Log.i("TAG", orderInfo);

                                      // payV2 blocks until the Alipay flow ends, so it runs on a
                                      // new thread. Its result map returns to the UI thread
                                      // through handler as an SDK_PAY_FLAG message.
                                      Runnable payRunnable = new Runnable(){

                                          @Override public void run() {
                                              PayTask alipay = new PayTask(RechargeMoneyActivity.this);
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
                              public void onFailure(String responseString)
                              {
                                  toast(responseString);
                              }
                          }, "http://203.0.113.1:5001/api/Accounts/Recharge",
                new ResRecharge(), params, context);


    }


    /**
     * Built with the default constructor while the activity is created on the main thread, so it
     * handles the payment thread's messages on the main looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SDK_PAY_FLAG:
                {

                    PayResult payResult = new PayResult((Map<String, String>)msg.obj);
                    /*
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();
                    // Status "9000" shows a success toast and leaves for MainnewActivity through
                    // dismissToActivity. "6001" is shown as cancelled and any other status as
                    // failed, and in both cases the user stays on this screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if(TextUtils.equals(resultStatus, "9000")){
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast("支付成功");

                        Intent i = new Intent(context, MainnewActivity.class);
                        dismissToActivity(i);
                    }else{
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if(TextUtils.equals(resultStatus, "6001"))
                        {
                            toast("取消支付");

                        }else{
                            toast("支付失败");
                        }
                    }
                    break;
                }

            }
        }
    };

    /**
     * Posts a payment request in which every field except the access token is a fixed value. The
     * response carries the parameters for a web payment page.
     */
    private void requestPaytest(){
        JSONObject params = new JSONObject();

        try{

            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("berthcode", "123001");
            params.put("time", 10);
            params.put("PayPrice", 10);
            params.put("ApplyMethod", "1");
            params.put("citycode", "440600");
            params.put("paytype", 4);
            params.put("trade_type", "1");

        }
        catch(JSONException e){
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse()
                          {
                              @Override
                              public void onSuccess(Object response)
                              {
                                ResPaytest resPaytest = (ResPaytest)response;
                                String postdata = "";

                                String content = resPaytest.Data.WFTResponse.Content;

                                // 最后一段为 key=url，其余部分拼成 POST 数据
                                String[] content_arry = content.split("[&]");

                                // The URL is the text after the first "=" of the last "&" segment.
                                // For content "a=1&b=2&u=X", url is "X", and the loop builds
                                // postdata as "a=1&b=2&" before the trailing "&" is cut.
                                String url = content_arry[content_arry.length-1].split("=")[1];

                                for (int i=0;i<content_arry.length-1;i++){
                                    postdata = postdata + content_arry[i] + "&";
                                }

                                // With only one segment the loop adds nothing, so postdata stays
                                // empty and nothing is cut.
                                if (postdata.endsWith("&")){
                                    postdata = postdata.substring(0,postdata.length() -1);
                                }

                                // webview跳转 支付
                                Intent i = new Intent(context, PayWebActivity.class);
                                // PayWebActivity receives the target URL and the form data as the
                                // url and postData extras.
                                i.putExtra("url", url);
                                i.putExtra("postData", postdata);
                                RechargeMoneyActivity.this.pushActivity(i);

                              }

                              @Override
                              public void onFailure(String responseString)
                              {
                                  toast(responseString);
                              }
                          }, "http://203.0.113.1:5001/api/Transaction/ParkOnlineApply",
                          new ResPaytest(), params, context);

    }


}
