/*
 * Shows the details of a next-day time-extension booking and lets the user cancel it. onCreate
 * binds views, wires listeners, then requests the booking from the server; a reply whose status is
 * not "0" flows into initViewData, which fills the location, time window, duration and price. The
 * cancel button opens a confirm dialog whose confirm button calls cancelParkOrder. A successful
 * cancel, the back view and the hardware back key all leave through dismissToActivity to
 * MainnewActivity. The dialog is shared state in bothRemindDialog and is rebuilt only after that
 * field has been nulled.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResOrderInfo;
import com.prirazo.yxpark.bean.ResRquestBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.widget.BothRemindDialog;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.DateDeserializer;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddtimeSuccessActivity extends BaseActivity {
    /**
     * Non-null only while the confirm dialog exists; every path that dismisses it also sets this
     * back to null so showbothremindDialog can build a fresh one.
     */
    private BothRemindDialog bothRemindDialog = null;
    /**
     * PayPrice of the loaded booking, parsed to a double and formatted for display; stays 0 until
     * the request succeeds.
     */
    private double pay = 0;
    private Context context;

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.addtime_success_parkname)
    TextView parkname;
    @BindView(R.id.addtime_success_duration)
    TextView duration;
    @BindView(R.id.addtime_success_timelong)
    TextView timelong;
    @BindView(R.id.addtime_success_price)
    TextView price;
    @BindView(R.id.addtime_success_rmb)
    TextView rmb;
    @BindView(R.id.addtime_success_cancel)
    Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtime_success);

        context = this;
        setFinishStyle(BaseActivity.FinishStyle.FINISH_POP);

        ButterKnife.bind(this);

        initViews();
        // initViewData writes to bound fields, so binding has to happen before this request is
        // sent.
        requestOrderDetails();
    }

    private void initViews() {
        title.setText("次日续时");
        ButtonUtility.setButtonFocusChanged(cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showbothremindDialog("确定取消本次预约吗?", "确定","取消");
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MainnewActivity.class);
                // Leaves through dismissToActivity to MainnewActivity rather than finish(), the
                // same exit the back key and a successful cancel use.
                dismissToActivity(i);
            }
        });

        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                return false;
            }
        });
    }

    private void initViewData(final ResOrderInfo info) {
        // Assumes info.Data.data is present; the three location parts are joined with " - ".
        parkname.setText(info.Data.data.AreaName + " - " + info.Data.data.SectionName + " - " + info.Data.data.BerthCode);
        float time = 0;
        // ApplyDuration is a minute count held as a string; when it is null the duration label is
        // left unset and time stays 0, so the window shown is 7:30-7:30.
        if(info.Data.data.ApplyDuration != null){
            // For example "90" gives hour 1, minute 30, the label 1小时30分钟 and time 1.5; "60" gives
            // hour 1, minute 0 and time 1; "0" matches no branch.
            int timeInt = Integer.parseInt(info.Data.data.ApplyDuration);
            int hour = timeInt / 60;
            int minute = timeInt%60;
            if(hour>0&&minute>0){
                timelong.setText(hour+"小时"+minute+"分钟");
                // Any nonzero minute part counts as one half hour here, so "75" also yields time
                // 1.5.
                time = hour+0.5f;
            }else if(hour==0&&minute>0){
                timelong.setText(minute+"分钟");
                time = 0.5f;
            }else if(minute==0&&hour>0){
                timelong.setText(hour+"小时");
                time = hour;
            }
        }
        duration.setText(showParkTime(info.Data.data.ApplyTime,time));
        // PayPrice has to parse as a double; non-numeric text throws NumberFormatException here.
        pay = Double.parseDouble(info.Data.data.PayPrice);
        rmb.setText("¥");
        // pay + "" turns the double back into text, e.g. 12.5 becomes "12.5", before MathsUtil
        // formats it.
        price.setText(MathsUtil.formatMoneyData(pay + ""));
    }

    /**
     * Builds the window text from the first ten characters of applyTimer, a today or tomorrow tag,
     * and a span that starts at 7:30 and ends apply hours later; applyTimer must be at least ten
     * characters long.
     */
    private String showParkTime(String applyTimer, float apply){
        java.util.Date applyDate = DateDeserializer.StrToDate(applyTimer);
        java.util.Date currentDate = new java.util.Date(System.currentTimeMillis());//当前时间
        String s_times = "";
        // Date.getDay() returns the day of the week, so the today tag is chosen when both dates
        // fall on the same weekday.
        if(applyDate.getDay() == currentDate.getDay()){
            s_times = applyTimer.substring(0,10)+"(今日)  7:30-";
        }else{
            s_times = applyTimer.substring(0,10)+"(明日)  7:30-";
        }
        // With apply 1.5, end is 9.0, endHour 9 and the span ends at 9:00; with apply 1, end is
        // 8.5 and it ends at 8:30. Only whole or half hours arise because initViewData only passes
        // whole or half values.
        float end = 7.5f + apply;
        int endHour = (int)(end);
        if(end % 1 == 0){
            s_times = s_times + endHour + ":00";
        }else{
            s_times = s_times + endHour + ":30";
        }
        return s_times;
    }

    private void showbothremindDialog(String content, final String forgetText, final String retryText) {
        // A second tap while the dialog is up does nothing, because the field is still set.
        if(bothRemindDialog == null){
            bothRemindDialog = new BothRemindDialog(context);
            // Any key, not only back, closes the dialog and clears the field; returning false lets
            // the event continue to the dialog's own handling.
            bothRemindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    bothRemindDialog.dismiss();
                    bothRemindDialog = null;
                    return false;
                }
            });

            // Outside touches do not dismiss, so the field is cleared only by a key or one of the
            // two buttons.
            bothRemindDialog.setCanceledOnTouchOutside(false);

            //获取对话框所在的窗体
            Window dialogWindow = bothRemindDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchored at the top, so lp.y below is an offset from the top edge: a quarter of the
            // screen height reported by BotongparkApplacation.
            dialogWindow.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            //设置坐标
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);

            // Shown first; the child views are looked up and filled only after this.
            bothRemindDialog.show();
            TextView tx_content = (TextView)bothRemindDialog.findViewById(R.id.dialog_bothremind_content);
            TextView forget = (TextView)bothRemindDialog.findViewById(R.id.dialog_bothremind_forget);
            TextView retry = (TextView)bothRemindDialog.findViewById(R.id.dialog_bothremind_retry);
            tx_content.setText(content);
            // The cancel button passes the confirm label as forgetText and the dismiss label as
            // retryText, so forget is the confirming button.
            forget.setText(forgetText);
            retry.setText(retryText);

            forget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bothRemindDialog != null){
                        bothRemindDialog.dismiss();
                        bothRemindDialog = null;
                    }
                    // Runs after the dialog is closed, and runs even if the field was already
                    // null.
                    cancelParkOrder();

                }
            });

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bothRemindDialog != null){
                        bothRemindDialog.dismiss();
                        bothRemindDialog = null;
                    }
                }
            });
        }
    }


    private void requestOrderDetails(){//获取订单详情
        JSONObject params = new JSONObject();
        try {
            // Both requests send the same body: the current user's access token and the configured
            // city code; a JSONException is only printed, leaving the body partly filled.
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.1:5001/api/Transaction/GetUserBespeak";

        OkHttpClient.OnApiResponse listener = new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                final ResOrderInfo info = (ResOrderInfo) response;
                // Status "0" means the server refused and its message is toasted; any other status
                // is treated as a loaded booking. A null status throws here.
                if(info.Data.status.equals("0")){
                    toast(info.Data.msg);
                }else{
                    initViewData(info);
                }
            }

            @Override
            public void onFailure(String response) {

            }
        };
        // Passes a fresh ResOrderInfo with the listener; onSuccess casts the response to that same
        // type.
        OkHttpClient.post(listener, url, new ResOrderInfo(), params, context);
    }

    private void cancelParkOrder(){
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.1:5001/api/Transaction/BespeakCancel";

        OkHttpClient.OnApiResponse listener = new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                final ResRquestBase res = (ResRquestBase) response;
                // Only status "1" toasts and leaves the screen; any other status produces no
                // feedback.
                if(res.Data.status.equals("1")){
                    toast(res.Data.msg);
                    Intent i = new Intent(context, MainnewActivity.class);
                    dismissToActivity(i);
                }
            }

            @Override
            public void onFailure(String response) {
                // Failure text from OkHttpClient is shown as it arrives.
                toast(response);
            }
        };
        OkHttpClient.post(listener, url, new ResRquestBase(), params, context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;

        // The back key is consumed here and routed to MainnewActivity like the back view; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(context, MainnewActivity.class);
            dismissToActivity(i);
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
