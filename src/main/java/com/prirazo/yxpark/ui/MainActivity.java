/*
 * Runs the app's home screen: after a two-second launch cover fades out, it shows the user's plate
 * card and the current parking order, and sends each tile tap either to a feature screen or to
 * login. Plate and order data come from HTTP posts made through the project's OkHttpClient, whose
 * callbacks update the views and shared state. That state is the shared UserInfo, the static
 * resCarno list and the Constants values. While an active order exists, a java.util.Timer posts
 * CURRENT_ORDER to the main-thread handler every 20 seconds, and each message triggers a new order
 * request. The timer stops on logout or destroy. A broadcast receiver and a login listener
 * registered here trigger a refresh or open the login screen.
 */
package com.prirazo.yxpark.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResApplytype;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.ResCarno;
import com.prirazo.yxpark.bean.ResCurOrder;
import com.prirazo.yxpark.bean.ResMinTime;
import com.prirazo.yxpark.bean.ResParkState;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.service.LocationService;
import com.prirazo.yxpark.util.AnimationUtility;
import com.prirazo.yxpark.util.ImageUtility;
import com.prirazo.yxpark.util.MathsUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements  View.OnTouchListener {
    @BindView(R.id.ic_arrow_down)
    ImageView arrow_down;
    @BindView(R.id.main_cityname)
    TextView cityname;

    @BindView(R.id.main_user)
    View user;
    @BindView(R.id.main_order)
    View order;

    @BindView(R.id.main_seachcar)
    View seachcar;
    @BindView(R.id.main_innerpark)
    View innerpark;

    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.main_launch)
    View launch_view;

    @BindView(R.id.main_charge)
    View charge;

    @BindView(R.id.img_charge)
    ImageView img_charge;

    @BindView(R.id.img_innerpark)
    ImageView img_innerpark;

    @BindView(R.id.img_seachcar)
    ImageView img_seachcar;

    @BindView(R.id.img_outsidepark)
    ImageView img_outsidepark;

    @BindView(R.id.img_order)
    ImageView img_order;

    @BindView(R.id.main_outsidepark)
    View outsidepark;

    @BindView(R.id.main_car)
    ImageView car;

    @BindView(R.id.main_carno)
    TextView carno;

    @BindView(R.id.main_infoview)
    View info_view;

    @BindView(R.id.main_orderinfo)
    View orderinfo;
    @BindView(R.id.main_order_hour)
    TextView hour;
    @BindView(R.id.main_order_hourtxt)
    TextView hourtxt;

    @BindView(R.id.main_order_min)
    TextView min;

    @BindView(R.id.main_order_money)
    TextView price;
    /**
     * Message code for hiding the launch cover; the other constants are request codes matched in
     * onActivityResult.
     */
    private static final int LAUNCH = 1;
    private static final int Request_Logout = 98;
    private static final int Request_Login = 99;
    private static final int CREATE_CAR = 96;
    private static final int CURRENT_ORDER = 97;
    /**
     * Non-null only while current-order polling runs; each start path checks it for null, so only
     * one timer exists at a time.
     */
    private Timer timer = null;
    /**
     * Last current-order response, replaced by each successful poll.
     */
    private ResCurOrder resCurOrder = null;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from the
     * Timer's background thread are handled on the UI thread, where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the info panel first, then fades the launch cover over 200 ms and makes it
                // invisible once the fade ends, so the panel is already in place beneath it.
                case LAUNCH:
                    info_view.setVisibility(View.VISIBLE);
                    AnimationUtility.fadeOut(launch_view, 200, new AnimationUtility.OnAnimationEnd() {
                        @Override
                        public void onEnd() {
                            launch_view.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;

                // 轮训当前用户订单
                case CURRENT_ORDER:
                    requestCurrentorder();
                    break;

            }
        }
    };

    /**
     * Created once per activity; onResume arms it and onDestroy detaches it from the HTTP client.
     */
    LoginProcessor mLoginListener = new LoginProcessor();

    private Context context;
    public static final int REQUEST_CITY = 91;
    /**
     * Shared scratch field reused by every navigation branch; each branch overwrites it before
     * use.
     */
    Intent intent = null;
    private ResParkState parkState=null;
    /**
     * The order matters here. context must be set before getPermission, which passes it to Acp.
     * ButterKnife.bind must run before initViews and the receiver registration, because both use
     * bound views. The LAUNCH message is posted after a 2000 ms delay so the cover stays visible
     * for two seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnew);
        context = this;
        setFinishStyle(FinishStyle.FINISH_FADE);
        BotongparkApplacation.init(this);
        getPermission();
        ButterKnife.bind(this);
        initViews();
        registlocationBroadcast();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(LAUNCH);
            }
        }, 2000);

    }


    /**
     * Re-arms the login listener each time the screen returns, which also lets the login screen be
     * shown again. A signed-in user gets a fresh plate list (mode 2, card update only) and order
     * request. Otherwise the card shows the add-plate image and no plate text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoginListener.startListener();
        if (isSigned()) {
            requestcarnoinfo(null, 2);
            requestCurrentorder();
        } else {
            car.setImageResource(R.mipmap.tianjiachepai);
            carno.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops background ticks from posting CURRENT_ORDER to a
        // handler whose views are being torn down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mLoginListener.stopListener();
        // Stops the location service started in registlocationBroadcast and unregisters the
        // receiver it registered, pairing each start with a stop.
        stopService(new Intent(context, LocationService.class));
        unregisterReceiver(mLocatiomReceiver);
        UserInfo.sharedUserInfo().saveAccountInfo();
        super.onDestroy();
    }


    private void initViews() {

        outsidepark.setOnTouchListener(this);
        innerpark.setOnTouchListener(this);
        seachcar.setOnTouchListener(this);
        charge.setOnTouchListener(this);
        order.setOnTouchListener(this);
        user.setOnTouchListener(this);
        arrow_down.setOnTouchListener(this);
        cityname.setOnTouchListener(this);

        cityname.setVisibility(View.GONE);
        arrow_down.setVisibility(View.GONE);

        if (UserInfo.sharedUserInfo().usrcity != null)
            cityname.setText(UserInfo.sharedUserInfo().usrcity);
    }


    /**
     * Listens for the location and login actions, then starts LocationService, which is the
     * expected sender of the located action.
     */
    private void registlocationBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.prirazo.botongpark.ACTION_LOCATED");
        myIntentFilter.addAction("com.prirazo.botongpark.ACTION_LOGIN");
        // 注册广播
        registerReceiver(mLocatiomReceiver, myIntentFilter);
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
    }

    /**
     * Requests coarse and fine location plus phone-call permission; both callbacks are empty, so
     * the screen behaves the same whether they are granted or denied.
     */
    private void getPermission() {
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE)
                .build();
        Acp.getInstance(context).request(options, new AcpListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });

    }

    /**
     * Only the login action has an effect here: it refreshes the plate list in card-update mode
     * (2) with no context, so a login finished elsewhere updates the card.
     */
    private BroadcastReceiver mLocatiomReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.prirazo.botongpark.ACTION_LOCATED".equals(action)) {
            } else if ("com.prirazo.botongpark.ACTION_LOGIN".equals(action)) {
                requestcarnoinfo(null, 2);
            }
        }
    };

    /**
     * Takes minutes as a string, which must parse as an int or parseInt throws. Above 60 it splits
     * into hours and minutes, for example 135 shows hour 2 and min 15. Exactly 60 falls to the
     * else branch and shows 60 minutes with the hour views hidden. Zero hides the hour views and
     * shows 0.
     */
    private void formateTime(String times) {
        int time = Integer.parseInt(times);
        if (time == 0) {
            hour.setVisibility(View.GONE);
            hourtxt.setVisibility(View.GONE);
            min.setText("0");
        } else if (time > 60) {
            hour.setVisibility(View.VISIBLE);
            hourtxt.setVisibility(View.VISIBLE);
            hour.setText(time / 60 + "");
            min.setText(time % 60 + "");
        } else {
            hour.setVisibility(View.GONE);
            hourtxt.setVisibility(View.GONE);
            min.setText(time + "");
        }
    }


    /**
     * Every branch except the city picker needs a signed-in user. Without one it opens
     * LoginActivity for Request_Login, and onActivityResult then refreshes the plate and starts
     * polling.
     */
    @OnClick({R.id.main_car, R.id.main_cityname, R.id.main_innerpark, R.id.main_seachcar, R.id.main_charge, R.id.main_user, R.id.main_order, R.id.main_outsidepark, R.id.ic_arrow_down})
    public void onClick(View view) {
        switch (view.getId()) {
            // The arrow and the city name lead to the same result; onActivityResult then shows the
            // newly stored city.
            case R.id.ic_arrow_down:
                intent = new Intent(context, CityListActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.main_cityname:
                intent = new Intent(context, CityListActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.main_user:
                if (isSigned()) {
                    intent = new Intent(context, PersonalCenterActivity.class);
                    // Opened for Request_Logout so that a successful return cancels polling and
                    // hides the order card.
                    startActivityForResult(intent, Request_Logout);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.main_charge:
                if (isSigned()) {
                    intent = new Intent(context, RechargeMoneyActivity.class);
                    pushActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.main_car:
                if (isSigned()) {
                    // Opens plate creation only when a plate list has loaded and is empty. With no
                    // list yet, or with plates already present, the tap does nothing.
                    if (resCarno != null && resCarno.Data != null && resCarno.Data.Items.size() == 0) {
                        intent = new Intent(context, CreatePlateActivity.class);
                        startActivityForResult(intent, CREATE_CAR);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.main_innerpark:
                if (isSigned()) {
                    // With no cached list, it fetches one in mode 1, and the callback picks plate
                    // creation or PlatePayActivity. A cached list decides at once. This branch
                    // reads Data without a null check, unlike the main_car branch.
                    if (resCarno == null) {
                        requestcarnoinfo(context, 1);
                    } else if (resCarno.Data.Items.size() == 0) {
                        intent = new Intent(context, CreatePlateActivity.class);
                        pushActivity(intent);
                    } else {
                        intent = new Intent(context, PlatePayActivity.class);
                        intent.putExtra("type", "ordercar");
                        pushActivity(intent);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.main_outsidepark:
                // Chosen by the application type cached in UserInfo by requestApplytype. Type 1
                // first queries the park state from the server, types 2 and 3 open
                // ParkLoadActivity, and any other value, including the default, opens
                // NoParkActivity.
                if (isSigned()) {
                    if (UserInfo.sharedUserInfo().applytype == 1) {
                        requestParkState();
                    } else if (UserInfo.sharedUserInfo().applytype == 2 || UserInfo.sharedUserInfo().applytype == 3) {
                        intent = new Intent(context, ParkLoadActivity.class);
                        pushActivity(intent);
                    } else {
                        intent = new Intent(context, NoParkActivity.class);
                        pushActivity(intent);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.main_seachcar:
                if (isSigned()) {
                    intent = new Intent(context, MapActivity.class);
                    pushActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                break;
            case R.id.main_order:
                if (isSigned()) {
                    intent = new Intent(context, OrderNewActivity.class);
                    pushActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, Request_Login);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;

        }
    }

    /**
     * Passes the raw touch action to ImageUtility so the tile icon's alpha follows press and
     * release. Returning false leaves the event unconsumed, so the click handler still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.main_user:
                ImageUtility.setImageAlpha(img_user, motionEvent.getAction());
                break;
            case R.id.main_innerpark:
                ImageUtility.setImageAlpha(img_innerpark, motionEvent.getAction());
                break;

            case R.id.main_seachcar:
                ImageUtility.setImageAlpha(img_seachcar, motionEvent.getAction());
                break;

            case R.id.main_charge:
                ImageUtility.setImageAlpha(img_charge, motionEvent.getAction());
                break;

            case R.id.main_outsidepark:
                ImageUtility.setImageAlpha(img_outsidepark, motionEvent.getAction());
                break;
            case R.id.main_order:
                ImageUtility.setImageAlpha(img_order, motionEvent.getAction());
                break;
            case R.id.main_cityname:
                ImageUtility.setTextAlpha(cityname, motionEvent.getAction(), this);
                break;
            case R.id.ic_arrow_down:
                ImageUtility.setImageAlpha(arrow_down, motionEvent.getAction());
                break;
        }
        return false;
    }



    /**
     * Stores the minimum billing unit and first minimum time in UserInfo when RetCode is 0. Any
     * other code and any failure leave the old values in place.
     */
    private void requestMinUnit(String citycode) {
        JSONObject params = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, so with these
        // arguments the catch just prints the trace and the post goes on.
        try {
            params.put("citycode", citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResMinTime resMinTime = (ResMinTime) response;
                if (resMinTime.RetCode == 0) {
                    UserInfo.sharedUserInfo().minUnit = resMinTime.Data.minUnit;
                    UserInfo.sharedUserInfo().firstMinTime = resMinTime.Data.firstMinTime;
                }

            }

            @Override
            public void onFailure(String responseString) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetBerthMinTime", new ResMinTime(), params, null);
    }

    /**
     * Caches ApplicationType, which the outsidepark tap branches on, and IsBespeak, but only when
     * RetCode is 0.
     */
    private void requestApplytype(String citycode) {
        JSONObject params = new JSONObject();
        try {
            params.put("citycode", citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResApplytype resApplytype = (ResApplytype) response;
                if (resApplytype.RetCode == 0) {
                    UserInfo.sharedUserInfo().applytype = resApplytype.Data.ApplicationType;
                    UserInfo.sharedUserInfo().IsBespeak = resApplytype.Data.IsBespeak;
                }

            }

            @Override
            public void onFailure(String responseString) {

            }
        }, "http://203.0.113.10:5001/api/Parkings/GetApplicationType", new ResApplytype(), params, null);
    }

    /**
     * Sends the access token and the global city code; both callbacks are empty, so the response
     * changes nothing on this screen.
     */
    private void requestCheckUser() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String responseString) {

            }
        }, "http://203.0.113.10:5001/api/Users/CheckUser", new ResBase(), params, null);
    }

    /**
     * Asks for up to five orders of bargain type 2 for the selected plate. The order card shows
     * only when the response has a non-empty ParkOrderNo. Null or empty order numbers hide the
     * card, and the empty case also hides the plate text. A failure hides the card as well.
     */
    private void requestCurrentorder() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("pageSize", 5);
            params.put("CityCode", Constants.citycode);
            params.put("BargainOrderType", "2");
            params.put("PlateNumber", UserInfo.sharedUserInfo().selcarno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                resCurOrder = (ResCurOrder) response;
                if (resCurOrder.RetCode == 0) {
                    if (resCurOrder.Data.BargainOrderCode.equals("") && resCurOrder.Data.data.ParkOrderNo == null) {
                        orderinfo.setVisibility(View.GONE);
                    } else if (resCurOrder.Data.data.ParkOrderNo == null) {
                        orderinfo.setVisibility(View.GONE);
                    } else if (resCurOrder.Data.data.ParkOrderNo.equals("")) {
                        carno.setVisibility(View.GONE);
                        orderinfo.setVisibility(View.GONE);
                    } else {
                        car.setVisibility(View.VISIBLE);
                        carno.setVisibility(View.VISIBLE);
                        orderinfo.setVisibility(View.VISIBLE);
                        carno.setText(UserInfo.sharedUserInfo().selcarno);
                        // ParkingTime is turned into a string for formateTime. The amount is
                        // divided by 100.0, so an OrderAmount of 250 passes "2.5" to the money
                        // formatter.
                        formateTime(resCurOrder.Data.data.ParkingTime + "");
                        price.setText(MathsUtil.formatMoneyData(resCurOrder.Data.data.OrderAmount / 100.0 + ""));
                        // Polling starts only on the first active order. Its first tick comes
                        // after 500 ms and each later one every 20 s. It keeps going after the
                        // order ends, because nothing in this callback cancels the timer.
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(CURRENT_ORDER);
                                }
                            }, 500, 20 * 1000);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                orderinfo.setVisibility(View.GONE);
            }
        }, "http://203.0.113.10:5001/api/UserParkingPay/GetParkOrderList", new ResCurOrder(), params, null);
    }
    /**
     * Static cache of the last plate-list response, shared with other screens. It stays null until
     * the first fetch succeeds, and the innerpark tap relies on that null to decide whether to
     * fetch.
     */
    public static ResCarno resCarno;

    /**
     * type selects what the callback does. 1 means navigate, used by the innerpark tap. 2 means
     * update the plate card, used on resume, after login and by the broadcast. mcontext is passed
     * through as the last argument of post, and only the navigating caller supplies it.
     */
    private void requestcarnoinfo(Context mcontext, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // Stores the same response in both this class's and MainnewActivity's static
                // cache, so either screen sees the latest list.
                resCarno = MainnewActivity.resCarno = (ResCarno) response;
                // RetCode 4 is handled like an empty plate list. Mode 1 opens plate creation for a
                // CREATE_CAR result, and mode 2 shows the add-plate image and hides the plate
                // text.
                if (resCarno.RetCode == 4) {
                    if (type == 1) {
                        intent = new Intent(context, CreatePlateActivity.class);
                        startActivityForResult(intent, CREATE_CAR);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (type == 2) {
                        car.setImageResource(R.mipmap.tianjiachepai);
                        carno.setVisibility(View.GONE);
                    }
                } else if (resCarno.RetCode == 0) {
                    if (type == 1) {
                        intent = new Intent(context, PlatePayActivity.class);
                        intent.putExtra("type", "ordercar");
                        pushActivity(intent);
                    } else if (type == 2) {
                        // An empty selected plate falls back to the first listed plate, which
                        // becomes UserInfo.PlateNumber. This assumes RetCode 0 comes with at least
                        // one item, or get(0) throws.
                        if (UserInfo.sharedUserInfo().selcarno.equals("")) {

                            carno.setText(resCarno.Data.Items.get(0).CarNo);
                            UserInfo.sharedUserInfo().PlateNumber = resCarno.Data.Items.get(0).CarNo;
                        } else {
                            carno.setText(UserInfo.sharedUserInfo().selcarno);
                        }
                        carno.setVisibility(View.VISIBLE);
                        car.setImageResource(R.mipmap.icon_maincar);
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {

            }
        }, "http://203.0.113.10:5001/api/Cars/List", new ResCarno(), params, mcontext);
    }

    /**
     * Used only for application type 1. Before choosing a screen it hands the returned Data to the
     * inherited setOrderState.
     */
    public void requestParkState() {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("citycode", Constants.citycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                parkState = (ResParkState) response;
                setOrderState(parkState.Data);
                if (parkState != null) {
                    // The message string decides the route. For a message equal to the literal, an
                    // arrears flag of 1 opens the order list and any other value opens
                    // BerthPayActivity in TYPE_AFTER mode. Any other message opens the order list.
                    // The order-list routes also switch the finish style to FINISH_NONE first.
                    if (parkState.Data.msg.equals("未停车")) {
                        if (parkState.Data.data.IsArrears == 1) {
                            setFinishStyle(FinishStyle.FINISH_NONE);
                            Intent intent = new Intent(context, OrderNewActivity.class);
                            pushActivity(intent);
                        }else{
                            Intent intent = new Intent(context, BerthPayActivity.class);
                            intent.putExtra("type", BerthPayActivity.TYPE_AFTER);
                            pushActivity(intent);
                        }

                    } else {
                        setFinishStyle(FinishStyle.FINISH_NONE);
                        Intent intent = new Intent(context, OrderNewActivity.class);
                        pushActivity(intent);
                    }
                } else {
                    toast("停车状态获取失败");
                }

            }

            @Override
            public void onFailure(String responseString) {
                toast(responseString);
            }
        }, "http://203.0.113.10:5001/api/Transaction/Parking", new ResParkState(), params, context);
    }

    /**
     * 按两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, returning true, so the default finish never runs. Exiting goes
        // only through the double-press check, and other keys go to the superclass.
        boolean flag;
        switch (keyCode) {
            //点击返回键
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                flag = true;
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    private void handleBackPressed() {
        // Constants.mExitTime is static, so the window spans instances. For example, a press at
        // 10000 ms with mExitTime 0 shows the toast and stores 10000. A press at 11200 ms is
        // within 1500 ms and finishes. A press at 11600 ms shows the toast again instead.
        if (System.currentTimeMillis() - Constants.mExitTime > 1500) {
            toast("再按一次退出泊通停车");
            Constants.mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of login leaves the screen as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                cityname.setText(UserInfo.sharedUserInfo().usrcity);
            } else if (requestCode == Request_Login) {
                requestcarnoinfo(null, 2);
                // Unlike the order-found path, this timer starts with no delay, so the order
                // request runs at once. onResume will also issue one when the screen comes back.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(CURRENT_ORDER);
                        }
                    }, 0, 20 * 1000);
                }
            } else if (requestCode == Request_Logout) {
                // Stopping polling and hiding the card keeps the last user's order from showing
                // after logout.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                orderinfo.setVisibility(View.GONE);
            } else if (requestCode == CREATE_CAR) {
                // Expects the creating screen to return its plate in the "carno" extra; data must
                // not be null when CREATE_CAR returns RESULT_OK.
                car.setImageResource(R.mipmap.icon_maincar);
                carno.setText(data.getStringExtra("carno"));
            }
        }
    }

    /**
     * Registered with the HTTP client as its global login listener while the screen is alive, so a
     * request that reports an expired session can bring up the login screen here.
     */
    class LoginProcessor implements OkHttpClient.OnLoginListener {
        /**
         * Latch that keeps several failing requests from stacking more than one login screen; it
         * is cleared only by startListener.
         */
        boolean hasShowLogin;

        /**
         * Shows at most one login screen per resume. It uses the Request_Login code, so a
         * successful login refreshes the plate card and starts polling.
         */
        @Override
        public void onNeedLogin() {
            if (!hasShowLogin) {
                hasShowLogin = true;
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, Request_Login);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            }
        }

        /**
         * The latch is reset after registration, so each onResume allows one new login prompt.
         */
        public void startListener() {
            OkHttpClient.setLoginListener(this);
            hasShowLogin = false;
        }

        /**
         * Clears the global listener so the client no longer calls into a destroyed activity.
         */
        public void stopListener() {
            OkHttpClient.setLoginListener(null);

        }

    }
}
