/* Stand-in for the CCB pay SDK's result listener. */
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String errorMsg);
}
