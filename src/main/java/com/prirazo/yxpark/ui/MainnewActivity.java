/*
 * Hosts the park, map and user tabs as fragments in one container and ties the screen to app-wide
 * services. onCreate binds views, registers the activity with ActivityManager, shows the first
 * tab, registers a broadcast receiver and starts LocationService. onDestroy stops that service,
 * unregisters the receiver and saves account info. While the activity is resumed, a LoginProcessor
 * is OkHttpClient's login listener, so a need-login reply replaces this screen with LoginActivity.
 * requestcarnoinfo loads the user's plates into the static resCarno. It then opens the plate entry
 * or payment screen, or picks the bound plate as the selected one. Back presses go through a
 * two-press exit check.
 */
package com.prirazo.yxpark.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.ResCarno;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.ActivityManager;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.service.LocationService;
import com.prirazo.yxpark.ui.fragment.MapFragment;
import com.prirazo.yxpark.ui.fragment.ParkFragment;
import com.prirazo.yxpark.ui.fragment.UserFragment;
import com.tencent.bugly.beta.Beta;

import org.json.JSONException;
import org.json.JSONObject;

public class MainnewActivity extends FragmentActivity {

    private Context context;

    @BindView(R.id.mainnew_infoview)
    View info_view;
    @BindView(R.id.main_content)
    FrameLayout content;

    @BindView(R.id.main_bottom_park)
    View park;
    @BindView(R.id.main_bottom_map)
    View map;
    @BindView(R.id.main_bottom_usr)
    View usr;

    @BindView(R.id.main_bottom_parkimg)
    ImageButton parkimg;
    @BindView(R.id.main_bottom_mapimg)
    ImageButton mapimg;
    @BindView(R.id.main_bottom_usrimg)
    ImageButton usrimg;

    /**
     * Each tab's fragment is created on its first selection and then kept. Switching tabs hides
     * and shows fragments instead of recreating them, so their state survives the switch.
     */
    private Fragment mFragPark;
    private Fragment mFragMap;
    private Fragment mFragUsr;

    /**
     * Request code given to startActivityForResult when requestcarnoinfo opens the plate entry
     * screen.
     */
    private static final int CREATE_CAR = 96;
    /**
     * Last plate-list reply, held statically so other code can read it. Every successful
     * requestcarnoinfo replaces it, whatever its RetCode.
     */
    public static ResCarno resCarno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfragment);
        ButterKnife.bind(this);
        context = this;
        // Registered with the shared ActivityManager, whose exitApp is what confirmExit calls to
        // quit.
        ActivityManager.sharedManager().addActivity(this);
        initViews();
        // Registers the receiver and starts LocationService; onDestroy undoes both.
        registlocationBroadcast();
        Beta.upgradeDialogLayoutId = R.layout.dialog_update;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reinstalls this listener on each resume and clears hasShowLogin, so a later need-login
        // reply can open the login screen again.
        mLoginListener.startListener();
        // Type 2 only refreshes the selected plate, so each resume of a signed-in user reloads it,
        // with null as the request context.
        if (isSigned()) {
            requestcarnoinfo(null, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes this instance as OkHttpClient's static login listener, which onResume set.
        mLoginListener.stopListener();
        stopService(new Intent(context, LocationService.class));
        unregisterReceiver(mLocatiomReceiver);
        // Account info is persisted each time this activity is destroyed.
        UserInfo.sharedUserInfo().saveAccountInfo();
        super.onDestroy();
    }

    private void initViews() {
        selectTab(0);
    }

    /**
     * Only the login action does work: it reloads the bound plate the same way onResume does. The
     * located action is received but ignored.
     */
    private BroadcastReceiver mLocatiomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.prirazo.botongpark.ACTION_LOCATED".equals(action)) {
                // 定位成功
            } else if ("com.prirazo.botongpark.ACTION_LOGIN".equals(action)) {
                requestcarnoinfo(null, 2);
            }
        }
    };

    private void registlocationBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prirazo.botongpark.ACTION_LOCATED");
        intentFilter.addAction("com.prirazo.botongpark.ACTION_LOGIN");
        registerReceiver(mLocatiomReceiver, intentFilter);
        startService(new Intent(this, LocationService.class));
    }

    /**
     * resetImgs runs first so all three icons show unselected, and selectTab then marks only the
     * chosen one as selected.
     */
    @OnClick({R.id.main_bottom_park, R.id.main_bottom_map, R.id.main_bottom_usr})
    public void onClick(View view) {
        resetImgs();
        switch (view.getId()) {
            case R.id.main_bottom_park:
                selectTab(0);
                break;
            case R.id.main_bottom_map:
                selectTab(1);
                break;
            case R.id.main_bottom_usr:
                selectTab(2);
                break;
        }
    }

    private void resetImgs() {
        parkimg.setImageResource(R.mipmap.icon_mainpark_unsel);
        mapimg.setImageResource(R.mipmap.icon_mainmap_unsel);
        usrimg.setImageResource(R.mipmap.icon_mainusr_unsel);
    }

    /**
     * Hides every fragment created so far; selectTab shows the chosen one again later in the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFragPark != null)
            transaction.hide(mFragPark);
        if (mFragMap != null)
            transaction.hide(mFragMap);
        if (mFragUsr != null)
            transaction.hide(mFragUsr);
    }


    /**
     * Runs as one transaction: hide all fragments, then add the chosen one on its first visit or
     * show it on later visits. Example: tapping map for the first time hides park and adds a new
     * MapFragment; tapping park again hides park and map, then shows park. A position outside 0 to
     * 2 commits a transaction that only hides.
     */
    private void selectTab(int tabPosition) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (tabPosition) {
            case 0:
                parkimg.setImageResource(R.mipmap.icon_mainpark_sel);
                if (mFragPark == null) {
                    mFragPark = new ParkFragment();
                    transaction.add(R.id.main_content, mFragPark);
                } else {
                    transaction.show(mFragPark);
                }
                break;
            case 1:
                mapimg.setImageResource(R.mipmap.icon_mainmap_sel);
                if (mFragMap == null) {
                    mFragMap = new MapFragment();
                    transaction.add(R.id.main_content, mFragMap);
                } else {
                    transaction.show(mFragMap);
                }
                break;
            case 2:
                usrimg.setImageResource(R.mipmap.icon_mainusr_sel);
                if (mFragUsr == null) {
                    mFragUsr = new UserFragment();
                    transaction.add(R.id.main_content, mFragUsr);
                } else {
                    transaction.show(mFragUsr);
                }
                break;
        }
        transaction.commit();
    }


    LoginProcessor mLoginListener = new LoginProcessor();

    /**
     * Receives OkHttpClient's need-login callback while this activity is resumed.
     */
    class LoginProcessor implements OkHttpClient.OnLoginListener {
        /**
         * Stops several failing requests from each opening a login screen; startListener resets
         * it.
         */
        boolean hasShowLogin;

        /**
         * Opens LoginActivity once, with CLEAR_TOP and a slide animation, then finishes this
         * activity.
         */
        @Override
        public void onNeedLogin() {
            if (!hasShowLogin) {
                hasShowLogin = true;
                final Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        }

        public void startListener() {
            OkHttpClient.setLoginListener(LoginProcessor.this);
            hasShowLogin = false;
        }

        public void stopListener() {
            OkHttpClient.setLoginListener(null);
        }
    }


    /**
     * Shared by both navigation branches of requestcarnoinfo; holds the last intent it started.
     */
    Intent intent = null;

    /****
     * type 1：进入车牌录入或车牌支付 2：加载已绑定车牌
     */
    public void requestcarnoinfo(Context mcontext, final int type) {//车牌信息

        // Sends only the AccessToken, and the reply is parsed as ResCarno. RetCode 4 means no
        // plate is bound: the selected plate is cleared, and type 1 opens plate entry for a
        // result. RetCode 0 means plates exist: type 1 opens the payment screen with type
        // ordercar. Any other RetCode only updates resCarno, and a failure does nothing.
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                resCarno = (ResCarno) response;
                if (resCarno.RetCode == 4) {//未绑定车牌
                    UserInfo.sharedUserInfo().selcarno = "";
                    if (type == 1) {
                        intent = new Intent(context, CreatePlateActivity.class);
                        intent.putExtra("paymode", 1);
                        startActivityForResult(intent, CREATE_CAR);//跳转车牌录入界面
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (type == 2) {
                    }
                } else if (resCarno.RetCode == 0) {//有车辆
                    if (type == 1) {
                        intent = new Intent(context, PlatePayActivity.class);
                        intent.putExtra("type", "ordercar");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (type == 2) {
                        // Stops at the first plate with Bind 1. If none is bound, selcarno and
                        // PlateNumber keep their earlier values.
                        for (CarnoInfo info : resCarno.Data.Items) {
                            if (info.Bind == 1) { //绑定
                                UserInfo.sharedUserInfo().selcarno = info.CarNo;
                                UserInfo.sharedUserInfo().PlateNumber = info.CarNo;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
            }
        }, "http://203.0.113.1:5001/api/Cars/List", new ResCarno(), params, mcontext);
    }

    public boolean isSigned() {
        return UserInfo.isSignIned();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed here and routed to confirmExit, so it never closes the activity
        // directly; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void confirmExit() {
        // Two presses within 1500 ms exit the app. Example: a first press at 10000 ms shows the
        // toast and stores 10000. A press at 11200 (gap 1200) then exits. A press at 11600 (gap
        // 1600) shows the toast again and restarts the window.
        if (System.currentTimeMillis() - Constants.mExitTime > 1500L) {
            Toast.makeText(context, "再按一次退出玉溪智慧停车", Toast.LENGTH_LONG).show();
            Constants.mExitTime = System.currentTimeMillis();
        } else {
            ActivityManager.sharedManager().exitApp();
        }
    }

}
