/* Stand-in for the CCB pay SDK's utility: WeChat results handed to it go nowhere, as no CCB payment is ever pending. */
package com.ccb.ccbnetpay.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class CcbPayUtil {

    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void wxPayResultReq(Activity activity, BaseResp resp) {
    }
}
