/*
 * Shows the user's current parking order in one of two tabs: roadside berth orders and car-park
 * orders. The ordertype field picks which request is re-sent each time the Timer posts
 * REFRESH_ORDER to the Handler, every 30 seconds. Each response fills the views and starts or
 * stops a counting service. TimerReceive turns the seconds that service broadcasts into hour,
 * minute and second fields. Buttons lead to pay, renew or extend screens, or end the order through
 * a confirm dialog or a time picker. The single Timer is made in onResume and in successful
 * responses when absent, and cancelled on pause, empty or failed responses, and destroy.
 */
package com.prirazo.yxpark.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bigkoo.pickerview.TimePickerView;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResFinishOrder;
import com.prirazo.yxpark.bean.ResLoadBase;
import com.prirazo.yxpark.bean.ResLoadOrder;
import com.prirazo.yxpark.bean.ResParkOrder;
import com.prirazo.yxpark.bean.ResVoucheruse;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.service.TimeService;
import com.prirazo.yxpark.service.TimeService2;
import com.prirazo.yxpark.ui.widget.PayDialog;
import com.prirazo.yxpark.ui.widget.PromatDialog;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNewActivity extends BaseActivity {

    /**
     * Set to this in onCreate. Used for intents, dialogs and as the last argument of every
     * OkHttpClient.post.
     */
    private Context context;

    /**
     * Filled by requestCheckVoucherUse after each successful roadside load and passed to the renew
     * screen as UseStatus. It stays 0 until the first voucher response arrives.
     */
    private int Voucherstatus;
    /**
     * Shown when a roadside order comes back with RetCode 0. Hidden on empty or failed responses
     * and whenever the park tab is chosen.
     */
    @BindView(R.id.ordernew_roadside)
    View roadside;
    /**
     * Placeholder shared by both tabs; each request hides it on success and shows it on an empty
     * or failed response.
     */
    @BindView(R.id.ordernew_empty)
    View empty;
    @BindView(R.id.ordernew_park)
    View park;

    /**
     * Tab label for roadside orders; it also serves as the tab's click target.
     */
    @BindView(R.id.ordernew_inorder)
    TextView inorder;
    /**
     * Visible only for prebuy orders (BargainOrderType 1), which swap it with inorder_afterview
     * below.
     */
    @BindView(R.id.ordernew_inorder_preview)
    View inorder_preview;
    /**
     * Visible for order types 2 and 3; hidden for type 1.
     */
    @BindView(R.id.ordernew_inorder_afterview)
    View inorder_afterview;

    @BindView(R.id.ordernew_inorder_parkload)
    TextView inorder_parkload;
    @BindView(R.id.ordernew_inorder_parkstate)
    TextView inorder_parkstate;
    /**
     * Together with the minute and second fields, filled by parsetime for TYPE_AFTERPAY ticks.
     * Type 1 orders color it white while time remains and overtime_text once it has run out.
     */
    @BindView(R.id.ordernew_inorder_hour)
    TextView inorder_hour;
    @BindView(R.id.ordernew_inorder_min)
    TextView inorder_min;
    @BindView(R.id.ordernew_inorder_sec)
    TextView inorder_sec;

    @BindView(R.id.ordernew_inorder_berthcode)
    TextView inorder_berthcode;
    @BindView(R.id.ordernew_inorder_starttime)
    TextView inorder_starttime;
    @BindView(R.id.ordernew_inorder_pricetype)
    TextView inorder_pricetype;
    @BindView(R.id.ordernew_inorder_price)
    TextView inorder_price;
    @BindView(R.id.ordernew_inorder_remind)
    TextView inorder_remind;

    /**
     * Holds the renew and add-time buttons. It is shown only while a prebuy order still has time
     * left.
     */
    @BindView(R.id.ordernew_inorder_prebtnview)
    View inorder_prebtnview;
    /**
     * Its text, enabled state and background are set per order type in requestLoadOrder, and its
     * click handler branches on the same type.
     */
    @BindView(R.id.ordernew_inorder_btnout)
    Button inorder_btnout;
    @BindView(R.id.ordernew_inorder_addtime)
    Button inorder_addtime;
    @BindView(R.id.ordernew_inorder_renew)
    Button inorder_renew;


    /**
     * Tab label for car-park orders, mirroring inorder.
     */
    @BindView(R.id.ordernew_outorder)
    TextView outorder;
    @BindView(R.id.ordernew_outorder_parkname)
    TextView outorder_parkname;
    @BindView(R.id.ordernew_outorder_carno)
    TextView outorder_carno;
    @BindView(R.id.ordernew_outorder_hour)
    TextView outorder_hour;
    @BindView(R.id.ordernew_outorder_min)
    TextView outorder_min;
    @BindView(R.id.ordernew_outorder_sec)
    TextView outorder_sec;
    @BindView(R.id.ordernew_outorder_entertime)
    TextView outorder_entertime;
    @BindView(R.id.ordernew_outorder_price)
    TextView outorder_price;
    @BindView(R.id.ordernew_outorder_btnpay)
    Button outorder_btnpay;

    /**
     * Shown for order types 1 and 2; pda_view below replaces it for type 3.
     */
    @BindView(R.id.ordernew_inorder_parkselfview)
    View parkself_view;
    @BindView(R.id.ordernew_inorder_pdaview)
    View pda_view;
    @BindView(R.id.ordernew_inorderpda_berthcode)
    TextView pda_berthcode;
    @BindView(R.id.ordernew_inorderpda_starttime)
    TextView pda_starttime;
    @BindView(R.id.ordernew_inorderpda_payedprice)
    TextView pda_payedprice;
    @BindView(R.id.ordernew_inorderpda_payprice)
    TextView pda_payprice;

    /**
     * Clicking it opens pvTime so the user can enter a leave time by hand. It is shown for type 1
     * and for type 2 while parking, and hidden otherwise.
     */
    @BindView(R.id.ordernew_abnormal)
    View inorder_abnormal;

    /**
     * Built once in initViews; choosing a time sends requestFinishorder with that time.
     */
    private TimePickerView pvTime;

    //获取路边订单
    private ResLoadOrder resLoadOrder;
    //获取停车场订单
    private ResParkOrder resParkOrder;
    /**
     * Values stored in ordertype; the handler compares against them to choose which order request
     * to repeat.
     */
    private static final int ROAD = 1;
    private static final int PARK = 2;
    /**
     * Starts as ROAD. It is set to PARK in onCreate when a plate number is passed, and changed by
     * the two tab clicks.
     */
    private int ordertype = 1;

    /**
     * Message code the Timer thread posts; no other code is handled.
     */
    private static final int REFRESH_ORDER = 66;

    /**
     * Non-null while the result dialog is up. showpromatDialog builds nothing while it is set, so
     * at most one is shown.
     */
    private PromatDialog promatDialog = null;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private TimerReceive timerReceive = null;
    /**
     * At most one refresh timer exists, and null means none is scheduled. Every code path that
     * cancels it also sets it to null, because a cancelled Timer cannot schedule again.
     */
    private Timer order_timer = null;
    /**
     * Same single-instance rule as promatDialog, for the end-parking confirm dialog.
     */
    private PayDialog payDialog = null;

    /**
     * RemainTime is in seconds as the roadside order gives it. ParkingTime is the car-park order's
     * minutes times 60, so 45 becomes 2700.
     */
    private int RemainTime, ParkingTime;//剩余时间
    /**
     * Set as "hh:mm:ss" only by parsetime for positive TYPE_AFTERPAY ticks. It is null until the
     * first such tick and is sent to the pay screen as parktimelong.
     */
    private String str_parktimelong;//停车时长
    /**
     * Set to 2 or 3 by requestLoadOrder for order types 2 and 3 and forwarded to the pay screen.
     * The type 1 branch leaves it unchanged.
     */
    private int applytype;
    /**
     * Optional intent extra. When present the screen opens on the park tab, and this plate is sent
     * instead of the saved selcarno.
     */
    private String PlateNumber;

    @BindView(R.id.ordernew_back)
    ImageView back;
    /**
     * Clickable area around the back arrow; the arrow's alpha follows touches on it.
     */
    @BindView(R.id.ordernew_backview)
    View backview;

    /**
     * Created with no Looper argument during field setup, so it runs on the thread that built the
     * activity, the main thread. The Timer thread therefore only posts a message, and the request
     * and its view updates start on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_ORDER) {
                // ordertype is read when the message arrives, so switching tabs changes what the
                // next tick refreshes without rescheduling the timer.
                if (ordertype == ROAD) {
                    requestLoadOrder();
                } else if (ordertype == PARK) {
                    requestParkOrder();
                }
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentorder_new);
        // Binding must come before initViews, which sets listeners on the bound views.
        ButterKnife.bind(this);
        setFinishStyle(FinishStyle.FINISH_POP);
        context = this;

        // Only broadcasts whose action equals this exact string reach TimerReceive, and the
        // receiver checks that string again.
        timerReceive = new TimerReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zbtpark.parkingpay.times.acition");
        registerReceiver(timerReceive, intentFilter);

        PlateNumber = this.getIntent().getStringExtra("PlateNumber");

        // initViews runs first so the tab views exist with their listeners before they are
        // restyled below.
        initViews();
        // A passed plate selects the park tab and hides the roadside container. No request is sent
        // here; the first one comes from the immediate tick of the timer made in onResume.
        if (PlateNumber != null) {
            ordertype = PARK;
            inorder.setBackgroundResource(R.drawable.left_transparent_shape);
            outorder.setBackgroundResource(R.drawable.right_white_shape);
            inorder.setTextColor(context.getResources().getColor(R.color.white));
            outorder.setTextColor(context.getResources().getColor(R.color.title_bg));
            roadside.setVisibility(View.GONE);
        } else {
            ordertype = ROAD;
        }
    }

    /**
     * The timer's first delay is 0, so the current tab loads as soon as the screen shows, then
     * every 30 seconds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (order_timer == null) {
            order_timer = new Timer();
            order_timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REFRESH_ORDER);
                }
            }, 0, 30 * 1000);
        }
    }

    /**
     * Stops polling while the screen is hidden. Setting the field to null lets onResume build a
     * fresh Timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (order_timer != null) {
            order_timer.cancel();
            order_timer = null;
        }
    }

    /**
     * Both counting services are stopped whichever one was started, and the receiver is
     * unregistered so the activity no longer gets broadcasts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timerReceive != null) {
            unregisterReceiver(timerReceive);
        }
        Intent i = new Intent(context, TimeService.class);
        stopService(i);

        Intent intent = new Intent(context, TimeService2.class);
        stopService(intent);

        if (order_timer != null) {
            order_timer.cancel();
            order_timer = null;
        }
    }

    private void initViews() {
        ButtonUtility.setButtonFocusChanged(inorder_btnout);
        ButtonUtility.setButtonFocusChanged(outorder_btnpay);
        ButtonUtility.setButtonFocusChanged(inorder_renew);
        ButtonUtility.setButtonFocusChanged(inorder_addtime);

        // ordertype is set before the request so later timer ticks keep refreshing roadside
        // orders. The park container is hidden at once; the roadside one appears only when the
        // response has an order.
        inorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordertype = ROAD;
                inorder.setBackgroundResource(R.drawable.left_white_shape);
                outorder.setBackgroundResource(R.drawable.right_transparent_shape);
                inorder.setTextColor(getResources().getColor(R.color.title_bg));
                outorder.setTextColor(getResources().getColor(R.color.white));

                park.setVisibility(View.GONE);
                requestLoadOrder();
            }
        });

        // Mirror of the roadside tab: it switches styling, hides roadside and loads the car-park
        // order.
        outorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordertype = PARK;
                inorder.setBackgroundResource(R.drawable.left_transparent_shape);
                outorder.setBackgroundResource(R.drawable.right_white_shape);
                inorder.setTextColor(getResources().getColor(R.color.white));
                outorder.setTextColor(getResources().getColor(R.color.title_bg));

                roadside.setVisibility(View.GONE);
                requestParkOrder();
            }
        });

        //选择离场时间，手动结束订单
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is sent as a "yyyy-MM-dd HH:mm:ss" string. The picker's setType
                // hides the seconds column, so the user picks down to the minute.
                requestFinishorder(context, CommonUtility.longDateToStr(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setContentSize(16)
                .setTitleSize(12)
                .setTitleText("异常情况：车辆已离场，订单未结束\n请选择离开时间")
                .setTitleColor(Color.RED)
                .build();

        // Reads resLoadOrder.Data, so it relies on a successful roadside load having filled
        // resLoadOrder. The screen is finished after the push, and FINISH_NONE is set first for
        // that exit.
        inorder_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishStyle(FinishStyle.FINISH_NONE);
                Intent i = new Intent(context, BerthPayActivity.class);
                i.putExtra("type", BerthPayActivity.TYPE_RENEW);
                i.putExtra("BerthCode", resLoadOrder.Data.BerthCode);
                i.putExtra("ordercode", resLoadOrder.Data.BargainOrderCode);
                i.putExtra("roadname", resLoadOrder.Data.SectionName);
                i.putExtra("RemainTime", resLoadOrder.Data.RemainTime);
                i.putExtra("UseStatus", Voucherstatus);
                pushActivity(i);
                finish();
            }
        });

        //延时
        inorder_addtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared UserInfo flag isParkOrder decides whether the user goes to the
                // add-time payment screen or straight to the add-time success screen.
                setFinishStyle(FinishStyle.FINISH_NONE);
                if (!UserInfo.sharedUserInfo().isParkOrder) {
                    Intent i = new Intent(context, BerthPayActivity.class);
                    i.putExtra("type", BerthPayActivity.TYPE_ADDTIME);
                    pushActivity(i);
                } else {
                    Intent i = new Intent(context, AddtimeSuccessActivity.class);
                    pushActivity(i);
                }
                finish();
            }
        });

        //支付
        outorder_btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded resParkOrder. OrderAmount is divided by 100.00, so 1250 is sent
                // as "12.5".
                Intent i = new Intent(context, AfterOrderpayActivity.class);
                i.putExtra("ordercode", resParkOrder.Data.ParkOrderNo);
                i.putExtra("parkprice", (resParkOrder.Data.OrderAmount / 100.00) + "");
                i.putExtra("timelong", resParkOrder.Data.ParkingTime);
                i.putExtra("parktime", resParkOrder.Data.StartTime);
                i.putExtra("parkname", resParkOrder.Data.ParkName);
                i.putExtra("carno", resParkOrder.Data.CarNo);
                i.putExtra("applytype", 4);
                pushActivity(i);
            }
        });
//结束停车或去支付
        inorder_btnout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 goes straight to payment. Types 1 and 2 ask for confirmation while
                // parking (orderstatus 1) and otherwise go to payment with the elapsed time. Any
                // other type does nothing.
                if (resLoadOrder.Data.BargainOrderType == 3) {
                    Intent i = new Intent(context, AfterOrderpayActivity.class);
                    i.putExtra("berthcode", resLoadOrder.Data.BerthCode);
                    i.putExtra("sectionname", resLoadOrder.Data.SectionName);
                    i.putExtra("parktime", resLoadOrder.Data.BerthStartParkingTime);
                    i.putExtra("parkprice", resLoadOrder.Data.ActualPrice + "");
                    i.putExtra("applytype", applytype);
                    // RemainTime / 60 is integer division before rounding, so 150 seconds gives 2
                    // minutes.
                    i.putExtra("time", Math.round(RemainTime / 60));
                    i.putExtra("ordercode", resLoadOrder.Data.BargainOrderCode);
                    pushActivity(i);
                } else {
                    if (resLoadOrder.Data.BargainOrderType == 2 || resLoadOrder.Data.BargainOrderType == 1) {
                        if (resLoadOrder.Data.orderstatus == 1) {
                            showpayDialog("确定结束此次停车？");
                        } else {
                            Intent i = new Intent(context, AfterOrderpayActivity.class);
                            i.putExtra("berthcode", resLoadOrder.Data.BerthCode);
                            i.putExtra("sectionname", resLoadOrder.Data.SectionName);
                            i.putExtra("parktime", resLoadOrder.Data.BerthStartParkingTime);
                            i.putExtra("parkprice", resLoadOrder.Data.ActualPrice + "");
                            i.putExtra("applytype", applytype);
                            // str_parktimelong holds the last formatted elapsed time, or null if
                            // no TYPE_AFTERPAY tick has arrived.
                            i.putExtra("parktimelong", str_parktimelong);
                            i.putExtra("bargainordercode", resLoadOrder.Data.BargainOrderCode);
                            pushActivity(i);
                        }
                    }
                }
            }
        });


        inorder_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current moment each time, not at the last chosen value.
                pvTime.setDate(Calendar.getInstance());//系统当前时间
                pvTime.show();
            }
        });

        // Returns to MainnewActivity through popToActivity, the same route as the hardware back
        // key in onKeyDown.
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MainnewActivity.class);
                popToActivity(i);
            }
        });

        backview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageUtility.setImageAlpha(back, motionEvent.getAction());
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires after the alpha change.
                return false;
            }
        });
    }

    /**
     * Builds and shows the confirm dialog only when none is open, so repeated calls while it is up
     * do nothing. Every close path nulls payDialog so the next call can build a new one.
     */
    private void showpayDialog(String msg) {
        if (payDialog == null) {
            payDialog = new PayDialog(context);

            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Any key event closes the dialog, not only back.
                    payDialog.dismiss();
                    payDialog = null;
                    return false;
                }
            });
            payDialog.setCanceledOnTouchOutside(false);
            Window window = payDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // The dialog is pinned to the top center and pushed down by a quarter of the height
            // from BotongparkApplacation.getHEIGHT(); a height of 1920 gives an offset of 480.
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            window.setAttributes(lp);

            payDialog.show();
            //content, sure, cancel, del
            TextView content = (TextView) payDialog.findViewById(R.id.dialog_pay_content);
            TextView sure_txt = (TextView) payDialog.findViewById(R.id.dialog_pay_sure_txt);
            TextView cancel = (TextView) payDialog.findViewById(R.id.dialog_pay_cancel_txt);
            View sure = payDialog.findViewById(R.id.dialog_pay_sure);
            View order = payDialog.findViewById(R.id.dialog_pay_order);
            View del = payDialog.findViewById(R.id.dialog_pay_del);

            content.setText(msg);
            sure_txt.setText("确   认");
            cancel.setText("取   消");

            // The dialog is closed and cleared before the finish request, so a second tap cannot
            // send it twice through this dialog.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                    requestFinishOrderBerthing();
                }
            });

            // This button and del below only close the dialog; neither ends the order.
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Bridges the counting services' broadcasts to parsetime.
     */
    class TimerReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.zbtpark.parkingpay.times.acition")) {
                // A missing seconds extra gives 0, which shows zeros. A missing type extra falls
                // back to TYPE_AFTERPAY, the roadside fields.
                int s = intent.getIntExtra("seconds", 0);
                int type = intent.getIntExtra("type", TimeService.TYPE_AFTERPAY);
                // Negative counts are flipped, so -75 is shown as 00:01:15 rather than zeros.
                if (s < 0) {
                    s = s * (-1);
                }
                parsetime(s, type);
            }
        }
    }

    /**
     * Splits seconds into padded fields. For example, 3725 gives hour 1, minute 2 and second 5,
     * shown as "01" "02" "05". Only values below 10 get a leading zero, so 100 hours shows as
     * "100". Zero or negative input, which requestLoadOrder can pass from RemainTime, shows "00"
     * everywhere.
     */
    private void parsetime(int s, int type) {
        if (s > 0) {
            int hour = 0, minute = 0, sc = 0;
            hour = s / 3600;
            minute = (s - hour * 3600) / 60;
            sc = s - hour * 3600 - minute * 60;
            String h, m, sec;
            if (hour > 9) {
                h = hour + "";
            } else {
                h = "0" + hour;
            }
            if (minute > 9) {
                m = minute + "";
            } else {
                m = "0" + minute;
            }
            if (sc > 9) {
                sec = sc + "";
            } else {
                sec = "0" + sc;
            }

            // The type decides which tab's fields are written. Any type other than these two is
            // ignored.
            if (type == TimeService.TYPE_AFTERPAY) {
                inorder_hour.setText(h);
                inorder_min.setText(m);
                inorder_sec.setText(sec);
                // The only place the elapsed text is stored. Car-park ticks never change it.
                str_parktimelong = h + ":" + m + ":" + sec;
            } else if (type == TimeService2.TYPE_PARKPAY) {
                outorder_hour.setText(h);
                outorder_min.setText(m);
                outorder_sec.setText(sec);
            }
        } else {
            if (type == TimeService.TYPE_AFTERPAY) {
                inorder_hour.setText("00");
                inorder_min.setText("00");
                inorder_sec.setText("00");
            } else if (type == TimeService2.TYPE_PARKPAY) {
                outorder_hour.setText("00");
                outorder_min.setText("00");
                outorder_sec.setText("00");
            }
        }
    }

    /**
     * 提示手动结束订单的结果
     * type 为 1 时关闭页面
     */

    private void showpromatDialog(String msg, final int type) {
        // isFinishing is checked because a response can arrive after finish() has been called, for
        // instance from a pay screen push or a previous result dialog.
        if (!this.isFinishing() && promatDialog == null) {
            promatDialog = new PromatDialog(context);

            // Like the pay dialog, any key event closes it but does not run the type 1 finish.
            promatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    promatDialog.dismiss();
                    promatDialog = null;
                    return false;
                }
            });

            promatDialog.setCanceledOnTouchOutside(false);
            Window window = promatDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            window.setAttributes(lp);

            promatDialog.show();
            //content, sure, del
            TextView content = (TextView) promatDialog.findViewById(R.id.dialog_promat_content);
            View sure = promatDialog.findViewById(R.id.dialog_promat_sure);
            View del = promatDialog.findViewById(R.id.dialog_promat_del);

            content.setText(msg);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promatDialog != null) {
                        promatDialog.dismiss();
                        promatDialog = null;
                    }
                    if (type == 1) {
                        finish();
                    }
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promatDialog != null) {
                        promatDialog.dismiss();
                        promatDialog = null;
                    }
                    if (type == 1) {
                        finish();
                    }
                }
            });
        }
    }

    //获取路边订单--剩余时间
    private void requestLoadOrder() {
        // A JSONException is only printed. The request is still sent with whatever fields were
        // added before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken",
                    UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // RetCode 0 means an order exists and 4 means none. Any other code leaves the
                // views and timer as they were.
                resLoadOrder = (ResLoadOrder) response;
                if (resLoadOrder.RetCode == 0) {
                    roadside.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    inorder_parkload.setText(resLoadOrder.Data.SectionName);
                    // Copied before the type branches because the type 1 labels, the service start
                    // and the status 3 display all read it.
                    RemainTime = resLoadOrder.Data.RemainTime;
                    if (resLoadOrder.Data.BargainOrderType == 1) {//预买订单
                        parkself_view.setVisibility(View.VISIBLE);
                        pda_view.setVisibility(View.GONE);
                        inorder_pricetype.setText("预买金额");
                        inorder_price.setText(resLoadOrder.Data.ApplyPrice + "元");
                        inorder_afterview.setVisibility(View.GONE);
                        inorder_preview.setVisibility(View.VISIBLE);
                        inorder_abnormal.setVisibility(View.VISIBLE);
                        // Time left shows the white countdown and the renew and add-time buttons.
                        // Zero or less switches to the overtime color and hides those buttons.
                        if (RemainTime > 0) {//停车计时
                            inorder_parkstate.setText("停车倒计时");
                            inorder_prebtnview.setVisibility(View.VISIBLE);
                            inorder_hour.setTextColor(getResources().getColor(R.color.white));
                            inorder_min.setTextColor(getResources().getColor(R.color.white));
                            inorder_sec.setTextColor(getResources().getColor(R.color.white));
                        } else {//停车已超时
                            inorder_parkstate.setText("停车已超时");
                            inorder_prebtnview.setVisibility(View.GONE);
                            inorder_hour.setTextColor(getResources().getColor(R.color.overtime_text));
                            inorder_min.setTextColor(getResources().getColor(R.color.overtime_text));
                            inorder_sec.setTextColor(getResources().getColor(R.color.overtime_text));
                        }
                    } else if (resLoadOrder.Data.BargainOrderType == 2) {//支持离开的订单
                        applytype = 2;
                        parkself_view.setVisibility(View.VISIBLE);
                        pda_view.setVisibility(View.GONE);
                        inorder_pricetype.setText("订单金额");
                        inorder_price.setText(resLoadOrder.Data.ActualPrice + "元");
                        inorder_afterview.setVisibility(View.VISIBLE);
                        inorder_preview.setVisibility(View.GONE);
                        // orderstatus 1 means parking is under way, so only the abnormal-exit link
                        // shows. Status 3 means it has ended, so the pay button appears. Other
                        // statuses keep the labels from the previous load.
                        if (resLoadOrder.Data.orderstatus == 1) {//停车计时
                            inorder_abnormal.setVisibility(View.VISIBLE);
                            inorder_parkstate.setText("正在停车中");
                            inorder_btnout.setVisibility(View.GONE);
                            inorder_remind.setText("温馨提示：车辆驶离后，请尽快支付您的停车费用！");
                        } else if (resLoadOrder.Data.orderstatus == 3) {//停车已结束
                            inorder_abnormal.setVisibility(View.GONE);
                            inorder_parkstate.setText("停车已结束");
                            inorder_btnout.setVisibility(View.VISIBLE);
                            inorder_btnout.setText("去支付");
                            inorder_remind.setText("温馨提示：此次停车已结束，请尽快支付您的停车费用！");
                        }
                    } else if (resLoadOrder.Data.BargainOrderType == 3) {//PDA停车
                        pda_view.setVisibility(View.VISIBLE);
                        parkself_view.setVisibility(View.GONE);
                        applytype = 3;
                        pda_berthcode.setText(resLoadOrder.Data.BerthCode);
                        // Takes the text after the first space of the start time, the clock part
                        // of a "date time" value. A value without a space would throw
                        // ArrayIndexOutOfBoundsException here.
                        pda_starttime.setText(resLoadOrder.Data.BerthStartParkingTime.split(" ")[1]);
                        pda_payedprice.setText(resLoadOrder.Data.payedPrice + "元");
                        pda_payprice.setText(resLoadOrder.Data.ActualPrice + "元");
                        inorder_afterview.setVisibility(View.VISIBLE);
                        inorder_preview.setVisibility(View.GONE);
                        inorder_abnormal.setVisibility(View.GONE);
                        inorder_parkstate.setText("正在停车中");
                        // Payment is possible only when ActualPrice is above zero; otherwise the
                        // button is disabled and greyed with a no-payment label.
                        if (resLoadOrder.Data.ActualPrice > 0) {
                            inorder_btnout.setEnabled(true);
                            inorder_btnout.setText("去支付");
                            inorder_btnout.setBackgroundResource(R.drawable.login_btn_shape);
                        } else {
                            inorder_btnout.setEnabled(false);
                            inorder_btnout.setText("无需支付");
                            inorder_btnout.setBackgroundColor(getResources().getColor(R.color.message));
                        }
                        inorder_btnout.setVisibility(View.VISIBLE);
                        inorder_remind.setText("温馨提示：支付完成后，请将车辆尽快驶离泊位！");
                    }
                    inorder_berthcode.setText(resLoadOrder.Data.BerthCode);
                    // Same split rule as the PDA start time; it runs for every order type.
                    inorder_starttime.setText(resLoadOrder.Data.BerthStartParkingTime.split(" ")[1]);

                    // While parking, TimeService counts from RemainTime. Types 2 and 5 use the
                    // after-pay mode, type 1 uses prepay, and other types send no parktype. For an
                    // ended order the service is stopped and RemainTime is drawn once.
                    if (resLoadOrder.Data.orderstatus == 1) {
                        Intent i = new Intent(context, TimeService.class);
                        i.putExtra("service", TimeService.TIME_UPDATE);
                        i.putExtra("times", RemainTime);
                        if (resLoadOrder.Data.BargainOrderType == 2 || resLoadOrder.Data.BargainOrderType == 5) {
                            i.putExtra("parktype", TimeService.TYPE_AFTERPAY);
                        } else if (resLoadOrder.Data.BargainOrderType == 1) {
                            i.putExtra("parktype", TimeService.TYPE_PREPAY);
                        }

                        startService(i);
                    } else if (resLoadOrder.Data.orderstatus == 3) {
                        Intent i = new Intent(context, TimeService.class);
                        stopService(i);
                        parsetime(RemainTime, TimeService.TYPE_AFTERPAY);
                    }

                    // A new timer is made only if an earlier empty or failed response cancelled
                    // the last one. Its first tick waits 30 seconds because this load has just
                    // happened.
                    if (order_timer == null) {
                        order_timer = new Timer();
                        order_timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(REFRESH_ORDER);
                            }
                        }, 30 * 1000, 30 * 1000);
                    }
                    // Runs after every successful roadside load, so Voucherstatus is refreshed on
                    // each poll.
                    requestCheckVoucherUse();
                } else if (resLoadOrder.RetCode == 4) {//获取订单数据为空
                    roadside.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    Intent i = new Intent(context, TimeService.class);
                    stopService(i);
                    if (order_timer != null) {
                        order_timer.cancel();
                        order_timer = null;
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
                roadside.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                Intent i = new Intent(context, TimeService.class);
                stopService(i);
                if (order_timer != null) {
                    order_timer.cancel();
                    order_timer = null;
                }
            }
        }, "http://203.0.113.1:5001/api/UserParkingPay/GetParkRPOrderList", new ResLoadOrder(), params, context);
    }

    //获取停车场内订单--停车时长
    private void requestParkOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken",
                    UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            // Without an intent plate, the car saved in UserInfo.selcarno is asked for.
            if (PlateNumber == null) {
                params.put("PlateNumber", UserInfo.sharedUserInfo().selcarno);
            } else {
                params.put("PlateNumber", PlateNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                resParkOrder = (ResParkOrder) response;
                if (resParkOrder.RetCode == 0) {
                    // The plate is saved as selcarno, so later loads without an intent plate
                    // follow the same car.
                    if (PlateNumber != null) {
                        UserInfo.sharedUserInfo().selcarno = PlateNumber;
                    } else {
                        UserInfo.sharedUserInfo().selcarno = resParkOrder.Data.CarNo;
                    }
                    park.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    outorder_parkname.setText(resParkOrder.Data.ParkName);
                    outorder_carno.setText(resParkOrder.Data.CarNo);
                    outorder_entertime.setText(resParkOrder.Data.StartTime.split(" ")[1]);
                    // OrderAmount is in hundredths and is divided by 100.00 before formatting; 350
                    // gives a formatted value of 3.5.
                    outorder_price.setText(MathsUtil.formatMoneyData("" + (resParkOrder.Data.OrderAmount / 100.00)) + "元");

                    ParkingTime = resParkOrder.Data.ParkingTime * 60;
                    Intent i = new Intent(context, TimeService2.class);
                    i.putExtra("service", TimeService2.TIME_UPDATE);
                    // ParkingTime is in seconds, so 45 minutes goes to the service as 2700 and the
                    // display starts at 00:45:00.
                    i.putExtra("times", ParkingTime);
                    i.putExtra("parktype", TimeService2.TYPE_PARKPAY);
                    if (resParkOrder.Data.OrderAmount > 0) {
                        outorder_btnpay.setEnabled(true);
                        outorder_btnpay.setText("去支付");
                        outorder_btnpay.setBackgroundResource(R.drawable.login_btn_shape);
                    } else {
                        outorder_btnpay.setEnabled(false);
                        outorder_btnpay.setText("无需支付");
                        outorder_btnpay.setBackgroundColor(getResources().getColor(R.color.message));
                    }
                    startService(i);
                    // Same rule as the roadside timer: it is recreated only after an empty or
                    // failed response cancelled it.
                    if (order_timer == null) {
                        order_timer = new Timer();
                        order_timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(REFRESH_ORDER);
                            }
                        }, 30 * 1000, 30 * 1000);
                    }
                } else if (resParkOrder.RetCode == 4) {//获取停车场订单没有订单
                    park.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    Intent i = new Intent(context, TimeService2.class);
                    stopService(i);
                    if (order_timer != null) {
                        order_timer.cancel();
                        order_timer = null;
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
                park.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                Intent i = new Intent(context, TimeService2.class);
                stopService(i);
                if (order_timer != null) {
                    order_timer.cancel();
                    order_timer = null;
                }
            }
        }, "http://203.0.113.1:5001/api/UserParkingPay/GetParkSPOrderList", new ResParkOrder(), params, context);
    }

    //手动结束订单
    private void requestFinishorder(Context context, String memberberthendparkingtime) {
        // The leave time arrives already formatted from the picker. Response status is parsed as
        // an int, and 1 closes the screen once the result dialog is dismissed. A non-numeric
        // status would throw NumberFormatException.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken",
                    UserInfo.sharedUserInfo().AccessToken);
            params.put("ordercode", resLoadOrder.Data.BargainOrderCode);
            params.put("memberberthendparkingtime", memberberthendparkingtime);
            params.put("comcontent", "");
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResLoadBase resLoadBase = (ResLoadBase) response;
                showpromatDialog(resLoadBase.Data.msg, Integer.parseInt(resLoadBase.Data.status));
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Transaction/FinishOrder", new ResLoadBase(), params, context);
    }

    /**
     * Ends a running type 1 or 2 order from the confirm dialog, using the current time as epoch
     * milliseconds in a string.
     */
    private void requestFinishOrderBerthing() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken",
                    UserInfo.sharedUserInfo().AccessToken);
            params.put("BargainOrder", resLoadOrder.Data.BargainOrderCode);
            params.put("berthcode", resLoadOrder.Data.BerthCode);
            params.put("endTime", System.currentTimeMillis() + "");
            params.put("CityCode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResFinishOrder resFinishOrder = (ResFinishOrder) response;
                // Status "1" means the order ended and "0" returns a message. Any other status
                // does nothing.
                if (resFinishOrder.Data.status.equals("1")) {
                    // An exact "0.00" price string means nothing is owed, so the screen closes.
                    // Any other string, even "0", goes to payment.
                    if (resFinishOrder.Data.data.price.equals("0.00")) {
                        toast("订单已结束");
                        finish();
                    } else {
                        inorder_btnout.setText("去支付");
                        inorder_remind.setText("`温馨提示：此次停车已结束，请尽快支付您的停车费用");
                        // Marks the order ended locally, so a later tap on the out button goes to
                        // payment instead of showing the confirm dialog again, until the next poll
                        // reloads the real status.
                        resLoadOrder.Data.orderstatus = 3;
                        Intent i = new Intent(context, AfterOrderpayActivity.class);
                        i.putExtra("berthcode", resLoadOrder.Data.BerthCode);
                        i.putExtra("parktime", resLoadOrder.Data.BerthStartParkingTime);
                        i.putExtra("parktimelong", str_parktimelong);
                        i.putExtra("parkprice", resLoadOrder.Data.ActualPrice + "");
                        i.putExtra("bargainordercode", resLoadOrder.Data.BargainOrderCode);
                        i.putExtra("sectionname", resLoadOrder.Data.SectionName);
                        i.putExtra("applytype", 2);
                        pushActivity(i);
                    }
                } else if (resFinishOrder.Data.status.equals("0")) {
                    toast(resFinishOrder.Data.msg);
                }
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Transaction/FinishOrderBerthing", new ResFinishOrder(), params, context);
    }

    //获取延时券状态
    private void requestCheckVoucherUse() {
        // Depends on resLoadOrder, which is why it is called only from the successful roadside
        // branch.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken",
                    UserInfo.sharedUserInfo().AccessToken);
            params.put("BargainOrderCode", resLoadOrder.Data.BargainOrderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResVoucheruse resVoucheruse = (ResVoucheruse) response;
                // A failed call toasts and keeps the previous Voucherstatus.
                Voucherstatus = resVoucheruse.Data.UseStatus;
            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.1:5001/api/Parkings/CheckVoucherUse", new ResVoucheruse(), params, context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns to MainnewActivity instead of simply finishing. Every other
        // key goes to the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(context, MainnewActivity.class);
            popToActivity(i);
        } else
            flag = super.onKeyDown(keyCode, event);
        return flag;
    }
}
