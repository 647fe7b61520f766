/*
 * Splash screen that requests location and phone-call permissions, then opens LoginActivity or
 * MainnewActivity depending on isSigned. On the first launch, when the isfirst preference is still
 * true, the permission callback navigates as soon as the user answers, whether granted or denied,
 * and stores isfirst as false. On later launches the permission callback does nothing. Instead, a
 * message posted to the Handler after 2000 ms does the navigation. Each path fades in the next
 * activity and finishes this one.
 */
package com.prirazo.yxpark.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.global.BaseActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.util.PrefUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    private static final int LAUNCH = 1;

    private Context context;

    /**
     * Read once in onCreate. It decides whether the permission callback or the delayed LAUNCH
     * message navigates, so only one of them acts in a given run.
     */
    private Boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        BotongparkApplacation.init(this);
        isfirst = PrefUtils.getBoolean("isfirst",true);
        getPermission();
        // The Runnable only posts LAUNCH, so the decision to leave the splash is made in
        // handleMessage two seconds after onCreate.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(LAUNCH);
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // Removes the pending Runnable and LAUNCH message, so no navigation happens after the
        // activity is destroyed, for example when the user leaves during the two-second splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getPermission() {
        Acp.getInstance(context).
                request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.CALL_PHONE
                                )
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if(isfirst){
                                    setFinishStyle(FinishStyle.FINISH_NONE);
                                    // Writing false makes the next launch take the timed path. The
                                    // isfirst field itself stays true, so the LAUNCH message in
                                    // this run does nothing.
                                    PrefUtils.putBoolean("isfirst",false);
                                    if (!isSigned()) {
                                        Intent i = new Intent(context, LoginActivity.class);
                                        fadeinActivity(i);
                                        finish();
                                    } else {
                                        setFinishStyle(FinishStyle.FINISH_NONE);
                                        Intent i = new Intent(context, MainnewActivity.class);
                                        fadeinActivity(i);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if(isfirst){
                                    setFinishStyle(FinishStyle.FINISH_NONE);
                                    PrefUtils.putBoolean("isfirst",false);
                                    if (!isSigned()) {
                                        Intent i = new Intent(context, LoginActivity.class);
                                        fadeinActivity(i);
                                        finish();
                                    } else {
                                        Intent i = new Intent(context, MainnewActivity.class);

                                        fadeinActivity(i);
                                        finish();
                                    }
                                }
                            }
                        });
    }

    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LAUNCH:
                    // Runs only when isfirst was false at startup. Otherwise the permission
                    // callback has already navigated or will do so.
                    if(!isfirst){
                        setFinishStyle(FinishStyle.FINISH_NONE);
                        if (!isSigned()) {
                            Intent i = new Intent(context, LoginActivity.class);
                            fadeinActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(context, MainnewActivity.class);
                            fadeinActivity(i);
                            finish();
                        }
                    }
                    break;
            }
        }

        ;
    };

}
