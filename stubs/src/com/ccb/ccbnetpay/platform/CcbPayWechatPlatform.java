/*
 * Stand-in for the CCB pay SDK's WeChat platform: billing that cannot be reached here. pay() answers
 * "unpaid": the listener's onFailed is called on the main thread; no money moves.
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayWechatPlatform extends Platform {

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;

    private CcbPayWechatPlatform(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.params = builder.params;
    }

    @Override
    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailed("未支付");
            }
        });
    }

    public static class Builder {

        private Activity activity;
        private CcbPayResultListener listener;
        private String params;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Platform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
