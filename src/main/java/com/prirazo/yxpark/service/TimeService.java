/*
 * Counts seconds for after-pay and prepaid parking and broadcasts the running value once a second.
 * A start intent whose service extra is TIME_UPDATE and whose parktype is 2 or 3 loads the start
 * value from times. It then starts a one-second Timer that counts up for after-pay and down for
 * prepaid. The Timer is replaced on each such start and cancelled in onDestroy.
 */
package com.prirazo.yxpark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 路侧和预付费时间统计
 */

public class TimeService extends Service {
    public static final int APP_UPDATE = 0;
    public static final int TIME_UPDATE = 1;

    public static final int TYPE_AFTERPAY = 2;
    public static final int TYPE_PREPAY = 3;
    public static final int TYPE_PARKPAY = 4;

    /**
     * Static, so the count outlives the service instance; the prepaid count has no lower bound, so
     * 3 becomes -1 after four ticks.
     */
    static int roadtimes = 0;//路侧停车的时间统计

    private Timer roadtimer;

    private int parktype;

    public TimeService() {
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
        // A system restart may deliver a null intent, in which case no timer is started.
        if (intent!=null)
        {
            // Without a service extra the value defaults to APP_UPDATE, which has no case here and
            // does nothing.
            int serviceType = intent.getIntExtra("service", APP_UPDATE);
            switch (serviceType){
                case TIME_UPDATE://时间更新


                    // Other types are still stored but start no timer; a running timer reads
                    // parktype on each tick, so after type 4 it keeps broadcasting an unchanged
                    // count.
                    parktype = intent.getIntExtra("parktype",TYPE_AFTERPAY);

                    if(parktype == TYPE_AFTERPAY || parktype == TYPE_PREPAY){
                        roadtimes = intent.getIntExtra("times",0);
                    }

                    startTimerTask();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimerTask(){

        if(parktype == TYPE_AFTERPAY || parktype == TYPE_PREPAY){
            if (roadtimer!=null){
                roadtimer.cancel();
                roadtimer = null;
            }
            roadtimer = new Timer();

            // No delay and a 1000 ms period, and the count moves before it is sent, so after-pay
            // times 10 first broadcasts 11.
            roadtimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if(parktype == TYPE_AFTERPAY){
                        roadtimes++;
                    }else if(parktype == TYPE_PREPAY) {
                        roadtimes--;
                    }

                    Intent it = new Intent("com.zbtpark.parkingpay.times.acition");
                    it.putExtra("seconds", roadtimes);
                    // TimeService2 broadcasts on the same action, so this type extra is what
                    // distinguishes the two; it is TYPE_AFTERPAY for prepaid counts too.
                    it.putExtra("type",TYPE_AFTERPAY);

                    sendBroadcast(it);//发送广播
                }
            },0,1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roadtimer!=null){
            roadtimer.cancel();
            roadtimer = null;
        }
    }
}
