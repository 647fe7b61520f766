/*
 * Receives WeChat SDK callbacks after a payment and sends the user to the screen that matches the
 * result. onCreate and onNewIntent pass the launching intent to the IWXAPI, which calls back into
 * onResp on this handler. onResp first forwards every response to the CCB pay utility. For pay
 * responses it then reads the shared UserInfo singleton (paytype, PayPrice, FreePrice, time
 * fields, paystate), which is filled before payment starts, to build the success or failure intent
 * opened through popToActivity. Any other response type only finishes the activity.
 */
package com.prirazo.yxpark.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.ui.PayModeActivity;
import com.prirazo.yxpark.ui.PaySuccessActivity;
import com.prirazo.yxpark.ui.RechargeMoneyActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.MonthCardManagerActivity;
import com.prirazo.yxpark.util.CommonUtility;
import com.ccb.ccbnetpay.util.CcbPayUtil;
import com.ccb.ccbnetpay.util.CcbSdkLogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishStyle(FinishStyle.FINISH_NONE);
        context = this;
        // Created without an app id, so registerApp must run before handleIntent or the SDK will
        // not accept the callback for this app.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Dispatches the intent to onReq or onResp synchronously on this thread; it must follow
        // registerApp and the assignment of context, which onResp uses to build intents.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this newest callback rather than
        // the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        CcbSdkLogUtil.i(TAG, "---onResp errCode = " + resp.errCode + "---onResp type = " + resp.getType());
        //所有类型的微信交易结果
        CcbPayUtil.getInstance().wxPayResultReq(this, resp);
        //微信支付交易结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.i("WX", "errcode: " + resp.errCode);
            // In the WeChat SDK, errCode 0 means the payment succeeded; any non-zero code,
            // including a user cancel, takes the failure branch.
            if (resp.errCode == 0) {

                Intent successIntent = new Intent(context, PaySuccessActivity.class);
                if (UserInfo.sharedUserInfo().paytype == 1) {
                    successIntent.putExtra("type", UserInfo.sharedUserInfo().paytype);
                    // The amount shown is PayPrice combined with FreePrice through
                    // CommonUtility.sub, so the discount is reflected; types 2, 6 and 7 show
                    // PayPrice as is.
                    double pay_pricecount = CommonUtility.sub(UserInfo.sharedUserInfo().PayPrice, UserInfo.sharedUserInfo().FreePrice);
                    successIntent.putExtra("money", pay_pricecount);
                    // Only paytype 1 reports its duration from str_parktimelong; the other
                    // branches use timeNum.
                    successIntent.putExtra("timelong", UserInfo.sharedUserInfo().str_parktimelong);
                } else if (UserInfo.sharedUserInfo().paytype == 3 || UserInfo.sharedUserInfo().paytype == 4) {
                    // Paytypes 3 and 4 both reach the success screen as type 3, so it cannot tell
                    // them apart.
                    double pay_pricecount = CommonUtility.sub(UserInfo.sharedUserInfo().PayPrice, UserInfo.sharedUserInfo().FreePrice);
                    successIntent.putExtra("money", pay_pricecount);
                    successIntent.putExtra("timelong", UserInfo.sharedUserInfo().timeNum);
                    successIntent.putExtra("type", 3);
                } else if (UserInfo.sharedUserInfo().paytype == 5) {
                    successIntent.putExtra("type", UserInfo.sharedUserInfo().paytype);
                    double pay_pricecount = CommonUtility.sub(UserInfo.sharedUserInfo().PayPrice, UserInfo.sharedUserInfo().FreePrice);
                    successIntent.putExtra("money", pay_pricecount);
                    successIntent.putExtra("timelong", UserInfo.sharedUserInfo().timeNum);
                } else if (UserInfo.sharedUserInfo().paytype == 6 || UserInfo.sharedUserInfo().paytype == 7) {
                    // Likewise 6 and 7 are both sent as type 6.
                    successIntent.putExtra("type", 6);
                    successIntent.putExtra("money", UserInfo.sharedUserInfo().PayPrice);
                    successIntent.putExtra("timelong", UserInfo.sharedUserInfo().timeNum);
                } else if (UserInfo.sharedUserInfo().paytype == 2) {
                    successIntent.putExtra("type", UserInfo.sharedUserInfo().paytype);
                    successIntent.putExtra("money", UserInfo.sharedUserInfo().PayPrice);
                    successIntent.putExtra("timelong", UserInfo.sharedUserInfo().timeNum);
                }else if (UserInfo.sharedUserInfo().paytype == 15 || UserInfo.sharedUserInfo().paytype == 16) {//跳转月卡续费
                    // Month card renewals go back to the month card manager instead, and the
                    // return skips the success screen below.
                    Intent intent = new Intent(context, MonthCardManagerActivity.class);
                    popToActivity(intent);
                    return;
                }
                popToActivity(successIntent);
            } else {
                // The Handler binds to this thread's looper, here the main thread, and the 500 ms
                // delay runs the paystate check later rather than inside the SDK callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // paystate 1 returns to the recharge screen and 2 to the pay mode screen,
                        // each marked "fail"; any other value leaves this activity open.
                        if (UserInfo.sharedUserInfo().paystate == 1) {
                            Intent failIntent = new Intent(context, RechargeMoneyActivity.class);
                            failIntent.putExtra("paystate", "fail");
                            popToActivity(failIntent);
                        } else if (UserInfo.sharedUserInfo().paystate == 2) {
                            Intent failIntent = new Intent(context, PayModeActivity.class);
                            failIntent.putExtra("paystate", "fail");
                            popToActivity(failIntent);
                        }
                    }
                }, 500);
            }
        } else {
            // Responses that are not payments close the activity without opening another screen.
            finish();
        }
    }

}
