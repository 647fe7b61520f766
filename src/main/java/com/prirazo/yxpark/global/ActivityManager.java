package com.prirazo.yxpark.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities handed to it, so that the app can be left from any of them.
 */
public class ActivityManager {

    private static ActivityManager gManager = null;

    private List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManager sharedManager() {
        if (gManager == null) {
            gManager = new ActivityManager();
        }
        return gManager;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every activity that was added.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
