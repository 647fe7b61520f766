/*
 * Captures the application context and the screen size when the process starts. It then reloads
 * the saved account and, when that account holds a city code, makes it the process-wide city code
 * before GeoAddr is built. getPreferences depends on init having run, since it reads the stored
 * context.
 */
package com.prirazo.yxpark.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.util.GeoAddr;

/**
 * The application: holds the preferences and the screen size, and restores the saved login.
 */
public class BotongparkApplacation extends Application {

    private static Context gContext;
    private static int WIDTH;
    private static int HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static field never
        // holds on to an activity.
        gContext = context.getApplicationContext();
        DisplayMetrics metrics = gContext.getResources().getDisplayMetrics();
        WIDTH = metrics.widthPixels;
        HEIGHT = metrics.heightPixels;

        UserInfo.sharedUserInfo().getAccountInfo();
        if (UserInfo.sharedUserInfo().citycode != null) {
            Constants.citycode = UserInfo.sharedUserInfo().citycode;
        }
        GeoAddr.buildGeo(gContext);
    }

    public static int getHEIGHT() {
        return HEIGHT;
    }

    public static int getWIDTH() {
        return WIDTH;
    }

    public static SharedPreferences getPreferences() {
        return gContext.getSharedPreferences("yxpark", Context.MODE_PRIVATE);
    }
}
