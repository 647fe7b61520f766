/*
 * Counts up the seconds of smart parking and broadcasts the total once a second on the same action
 * TimeService uses, tagged TYPE_PARKPAY. A TIME_UPDATE start intent whose parktype is 4, the
 * default when absent, loads times as the start value and restarts the Timer. onDestroy cancels
 * the Timer.
 */
package com.prirazo.yxpark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能停车的时间统计
 */

public class TimeService2 extends Service {
    public static final int APP_UPDATE = 0;
    public static final int TIME_UPDATE = 1;

    public static final int TYPE_PARKPAY = 4;

    /**
     * Static and separate from TimeService's count, so both counters can run at the same time.
     */
    static int parktimes = 0;//智能停车的时间统计

    private Timer parktimer;

    private int parktype;

    public TimeService2() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null)
        {
            int serviceType = intent.getIntExtra("service", APP_UPDATE);
            switch (serviceType){
                case TIME_UPDATE://时间更新


                    // Because the default is TYPE_PARKPAY, an intent without parktype still starts
                    // counting; any other value starts nothing, and a running timer keeps
                    // broadcasting a frozen count.
                    parktype = intent.getIntExtra("parktype",TYPE_PARKPAY);

                    if(parktype == TYPE_PARKPAY){
                        parktimes = intent.getIntExtra("times",0);
                    }

                    startTimerTask();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimerTask(){

        if(parktype == TYPE_PARKPAY){
            // Cancelling first keeps a single Timer, so a repeated start resets to the new times
            // value instead of adding a second ticker; times 60 gives broadcasts 61, 62 and so on.
            if (parktimer!=null){
                parktimer.cancel();
                parktimer = null;
            }
            parktimer = new Timer();

            parktimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if(parktype == TYPE_PARKPAY){
                        parktimes++;
                    }

                    Intent it = new Intent("com.zbtpark.parkingpay.times.acition");
                    it.putExtra("seconds", parktimes);
                    it.putExtra("type",TYPE_PARKPAY);


                    sendBroadcast(it);//发送广播
                }
            },0,1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A Timer runs on its own thread, so it would keep broadcasting after the service stops
        // unless cancelled here.
        if (parktimer!=null){
            parktimer.cancel();
            parktimer = null;
        }
    }
}
