/* Stand-in for the CCB pay SDK's logger: writes to logcat. */
package com.ccb.ccbnetpay.util;

import android.util.Log;

public class CcbSdkLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
