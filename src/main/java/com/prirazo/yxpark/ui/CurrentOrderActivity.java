/*
 * Shows the user's current roadside berth order and parking-lot order, each in its own panel, with
 * an empty view when neither exists. requestOrders sends both requests on every onResume and on
 * each pull-down. Each answer sets its own has-flag and panel and then calls showEmpty, which
 * reads both flags. The click handlers read the last answers stored in resLoadOrder and
 * resParkOrder to fill the extras for the payment, renewal and entry-photo screens. Pull-up only
 * ends the refresh animation.
 */
package com.prirazo.yxpark.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResLoadOrder;
import com.prirazo.yxpark.bean.ResParkOrder;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.monthcard.monthcard.LoadH5Activity;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.CommonUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current orders: the parking-lot order (outview) and the roadside berth order (inview), pulled
 * down to refresh.
 */
public class CurrentOrderActivity extends BaseActivity {

    @BindView(R.id.ic_common_back)
    ImageView back;
    @BindView(R.id.common_tiltle)
    TextView title;
    @BindView(R.id.common_backview)
    View backview;
    @BindView(R.id.currentorder_outview)
    View outview;
    @BindView(R.id.currentorder_inview)
    View inview;
    @BindView(R.id.currentorder_empty)
    View empty;

    //停车场订单
    @BindView(R.id.currentorder_parkname)
    TextView parkname;
    @BindView(R.id.currentorder_photorecord)
    TextView photorecord;
    @BindView(R.id.currentorder_carnum)
    TextView carnum;
    @BindView(R.id.currentorder_entertime)
    TextView entertime;
    @BindView(R.id.currentorder_parktimelong)
    TextView parktimelong;
    @BindView(R.id.currentorder_outprice)
    TextView outprice;
    @BindView(R.id.currentorder_outactprice)
    TextView outactprice;
    @BindView(R.id.currentorder_parkpay)
    Button parkpay;

    //路边订单
    @BindView(R.id.currentorder_seatianaddress)
    TextView seatianaddress;
    @BindView(R.id.currentorder_berthcode)
    TextView berthcode;
    @BindView(R.id.currentorder_inentertime)
    TextView inentertime;
    @BindView(R.id.currentorder_buytime)
    TextView buytime;
    @BindView(R.id.currentorder_overtimestate)
    TextView overtimestate;
    @BindView(R.id.currentorder_price)
    TextView price;
    @BindView(R.id.currentorder_remaintime)
    TextView remaintime;
    @BindView(R.id.currentorder_remaintimetxt)
    TextView remaintimetxt;
    @BindView(R.id.currentorder_tousu)
    TextView tousu;
    @BindView(R.id.currentorder_inpay)
    Button inpay;
    @BindView(R.id.currentorder_nextpay)
    Button nextpay;

    @BindView(R.id.currentorder_scroll)
    PullToRefreshScrollView scrollView;

    /**
     * Kept for building intents inside the anonymous listeners, where this would name the listener
     * instead of the activity.
     */
    private Context context;
    //获取路边订单
    private ResLoadOrder resLoadOrder;
    //获取停车场订单
    private ResParkOrder resParkOrder;
    /**
     * Both flags start false. showEmpty needs both to be false before it shows the empty view, so
     * each request updates only its own flag.
     */
    private boolean hasLoadOrder = false;
    private boolean hasParkOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentorder);
        context = this;
        setFinishStyle(FinishStyle.FINISH_POP);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the panels whenever the user comes back from a screen
        // opened from here.
        requestOrders();
    }

    private void initViews() {
        title.setText("当前订单");
        // All three views start hidden and the answers decide which to show, so nothing stale
        // appears before the first reply.
        outview.setVisibility(View.GONE);
        inview.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        ButtonUtility.setButtonFocusChanged(parkpay);
        ButtonUtility.setButtonFocusChanged(inpay);
        ButtonUtility.setButtonFocusChanged(nextpay);

        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads nothing; completing at once keeps the indicator from staying on.
                scrollView.onRefreshComplete();
            }
        });

        //入场照片
        photorecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LoadH5Activity.class);
                i.putExtra("title", "入场照片");
                i.putExtra("url", resParkOrder.Data.ParkInPhoto);
                pushActivity(i);
            }
        });

        //停车场订单支付
        parkpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AfterOrderpayActivity.class);
                i.putExtra("ordercode", resParkOrder.Data.ParkOrderNo);
                // The amount is divided by 100.00 and sent as text, so an OrderAmount of 250
                // becomes "2.5".
                i.putExtra("parkprice", (resParkOrder.Data.OrderAmount / 100.00) + "");
                i.putExtra("timelong", resParkOrder.Data.ParkingTime);
                i.putExtra("parktime", resParkOrder.Data.StartTime);
                i.putExtra("parkname", resParkOrder.Data.ParkName);
                i.putExtra("carno", resParkOrder.Data.CarNo);
                // applytype is fixed at 4 here, while roadside payments pass their
                // BargainOrderType, which showLoadOrder handles as 1 to 3.
                i.putExtra("applytype", 4);
                pushActivity(i);
            }
        });

        //路边订单支付
        inpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AfterOrderpayActivity.class);
                i.putExtra("berthcode", resLoadOrder.Data.BerthCode);
                i.putExtra("sectionname", resLoadOrder.Data.SectionName);
                i.putExtra("parktime", resLoadOrder.Data.BerthStartParkingTime);
                i.putExtra("parkprice", resLoadOrder.Data.ActualPrice + "");
                i.putExtra("applytype", resLoadOrder.Data.BargainOrderType);
                // Type 3 sends whole minutes and passes the code as ordercode; because of integer
                // division, a RemainTime of 150 gives 2. Other types send the hh:mm:ss text and
                // pass the code as bargainordercode.
                if (resLoadOrder.Data.BargainOrderType == 3) {
                    i.putExtra("time", Math.round(resLoadOrder.Data.RemainTime / 60));
                    i.putExtra("ordercode", resLoadOrder.Data.BargainOrderCode);
                } else {
                    i.putExtra("parktimelong", formateSeconds(resLoadOrder.Data.RemainTime));
                    i.putExtra("bargainordercode", resLoadOrder.Data.BargainOrderCode);
                }
                pushActivity(i);
            }
        });

        //续费
        nextpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BerthPayActivity.class);
                // Renewal opens BerthPayActivity with type 3 and the remaining seconds. The button
                // is shown only for a prepaid order whose time has not run out.
                i.putExtra("type", 3);
                i.putExtra("BerthCode", resLoadOrder.Data.BerthCode);
                i.putExtra("ordercode", resLoadOrder.Data.BargainOrderCode);
                i.putExtra("roadname", resLoadOrder.Data.SectionName);
                i.putExtra("RemainTime", resLoadOrder.Data.RemainTime);
                pushActivity(i);
            }
        });
    }

    private void requestOrders() {
        // The two requests run independently, and their answers may arrive in either order.
        requestLoadOrder();
        requestParkOrder();
    }

    private void showEmpty() {
        // Worked case: a roadside order with no parking-lot order gives true || false, so the
        // empty view stays hidden. If the first answer has no order, it may show the empty view
        // until the second answer hides it.
        empty.setVisibility(hasLoadOrder || hasParkOrder ? View.GONE : View.VISIBLE);
    }

    /**
     * 秒数显示为 时:分:秒，如 3725 为 01:02:05
     */
    private String formateSeconds(int s) {
        // A negative count, as for a prepaid order past its time, is shown by its size: -90
        // becomes 00:01:30.
        if (s < 0) {
            s = s * (-1);
        }
        int hour = s / 3600;
        int minute = (s - hour * 3600) / 60;
        int sc = s - hour * 3600 - minute * 60;
        // Each part below 10 gets a leading 0, and hours of 100 or more print all their digits:
        // 360000 gives 100:00:00.
        return (hour > 9 ? "" : "0") + hour + ":" + (minute > 9 ? "" : "0") + minute + ":" + (sc > 9 ? "" : "0") + sc;
    }

    //获取路边订单
    private void requestLoadOrder() {
        JSONObject params = new JSONObject();
        try {
            // If a put fails, the request still goes out with the fields added before it.
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Each answer ends the pull indicator, since either request may be the one the
                // user is waiting on.
                scrollView.onRefreshComplete();
                resLoadOrder = (ResLoadOrder) response;
                // RetCode 0 means an order exists. Any other code is treated as having no roadside
                // order rather than as an error, so no toast appears.
                if (resLoadOrder.RetCode == 0) {
                    hasLoadOrder = true;
                    inview.setVisibility(View.VISIBLE);
                    showLoadOrder(resLoadOrder);
                } else {//没有路边订单
                    hasLoadOrder = false;
                    inview.setVisibility(View.GONE);
                }
                showEmpty();
            }

            @Override
            public void onFailure(String responseString) {
                scrollView.onRefreshComplete();
                // A failure shows the message and hides the panel, so an old order does not stay
                // on screen after a failed refresh.
                toast(responseString);
                hasLoadOrder = false;
                inview.setVisibility(View.GONE);
                showEmpty();
            }
        }, "http://203.0.113.1:5001/api/UserParkingPay/GetParkRPOrderList", new ResLoadOrder(), params, context);
    }

    private void showLoadOrder(ResLoadOrder res) {
        seatianaddress.setText(res.Data.SectionName);
        berthcode.setText(res.Data.BerthCode);
        inentertime.setText(res.Data.BerthStartParkingTime);
        // ApplyActualDuration arrives as text. Empty text clears the field; otherwise the text is
        // parsed as an int for CommonUtility.formateTime.
        if (!TextUtils.isEmpty(res.Data.ApplyActualDuration)) {
            buytime.setText(CommonUtility.formateTime(Integer.parseInt(res.Data.ApplyActualDuration)));
        } else {
            buytime.setText("");
        }
        remaintime.setText(formateSeconds(res.Data.RemainTime));
        // Both buttons are hidden first, so each order type below shows only the buttons it needs.
        nextpay.setVisibility(View.GONE);
        inpay.setVisibility(View.GONE);
        if (res.Data.BargainOrderType == 1) {//预买订单
            price.setText(res.Data.ApplyPrice + "元");
            // Positive remaining time means the prepaid period is still running, so renewal is
            // offered. Zero or less is shown as overtime, with formateSeconds turning the negative
            // count into a duration.
            if (res.Data.RemainTime > 0) {
                overtimestate.setText("停车倒计时");
                remaintimetxt.setText("剩余时间");
                nextpay.setVisibility(View.VISIBLE);
            } else {
                overtimestate.setText("停车已超时");
                remaintimetxt.setText("超时时长");
            }
        } else if (res.Data.BargainOrderType == 2) {//先停后付订单
            price.setText(res.Data.ActualPrice + "元");
            remaintimetxt.setText("停车时长");
            // For a pay-after order, only orderstatus 3 shows the pay button; any other status
            // just reads as parking in progress.
            if (res.Data.orderstatus == 3) {
                overtimestate.setText("停车已结束");
                inpay.setVisibility(View.VISIBLE);
                inpay.setText("去支付");
            } else {
                overtimestate.setText("正在停车中");
            }
        } else if (res.Data.BargainOrderType == 3) {//PDA停车
            price.setText(res.Data.ActualPrice + "元");
            remaintimetxt.setText("停车时长");
            overtimestate.setText("正在停车中");
            inpay.setVisibility(View.VISIBLE);
            // A zero price disables the button and changes its text, so no payment screen opens
            // for an order with nothing to pay.
            if (res.Data.ActualPrice > 0) {
                inpay.setEnabled(true);
                inpay.setText("去支付");
            } else {
                inpay.setEnabled(false);
                inpay.setText("无需支付");
            }
        }
    }

    //获取停车场内订单
    private void requestParkOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CityCode", Constants.citycode);
            // The parking-lot lookup also sends the user's selected plate, so its result depends
            // on selcarno.
            params.put("PlateNumber", UserInfo.sharedUserInfo().selcarno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                scrollView.onRefreshComplete();
                resParkOrder = (ResParkOrder) response;
                if (resParkOrder.RetCode == 0) {
                    hasParkOrder = true;
                    outview.setVisibility(View.VISIBLE);
                    parkname.setText(resParkOrder.Data.ParkName);
                    carnum.setText(resParkOrder.Data.CarNo);
                    entertime.setText(resParkOrder.Data.StartTime);
                    parktimelong.setText(CommonUtility.formateTime(resParkOrder.Data.ParkingTime));
                    // The same formatted amount fills both the price field and the actual-price
                    // field; an OrderAmount of 1250 becomes 12.5 before MathsUtil.formatMoneyData.
                    String amount = MathsUtil.formatMoneyData("" + (resParkOrder.Data.OrderAmount / 100.00)) + "元";
                    outprice.setText(amount);
                    outactprice.setText(amount);
                    photorecord.setVisibility(TextUtils.isEmpty(resParkOrder.Data.ParkInPhoto) ? View.GONE : View.VISIBLE);
                    // Same rule as the roadside PDA order: with no amount there is no active pay
                    // button.
                    if (resParkOrder.Data.OrderAmount > 0) {
                        parkpay.setEnabled(true);
                        parkpay.setText("去支付");
                    } else {
                        parkpay.setEnabled(false);
                        parkpay.setText("无需支付");
                    }
                } else {//没有停车场订单
                    hasParkOrder = false;
                    outview.setVisibility(View.GONE);
                }
                showEmpty();
            }

            @Override
            public void onFailure(String responseString) {
                // Mirrors the roadside failure path, for the parking-lot panel.
                scrollView.onRefreshComplete();
                toast(responseString);
                hasParkOrder = false;
                outview.setVisibility(View.GONE);
                showEmpty();
            }
        }, "http://203.0.113.1:5001/api/UserParkingPay/GetParkSPOrderList", new ResParkOrder(), params, context);
    }
}
