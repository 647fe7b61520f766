/*
 * Gson model for a recharge reply. It holds the ApplyMenth payment method, an empty webResponse,
 * and a Result. The Result carries order id and amount, plus a Wxpay OrderString and an Alipay
 * Content string, one for each payment channel.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResRecharge extends ResBase<ResRecharge>{
    @SerializedName("ApplyMenth")
    public int ApplyMenth;  //充值方式,1:支付宝 2:微信 3:账户小于0时不允许离开
    @SerializedName("webResponse")
    public webResponse webResponse;
    @SerializedName("result")
    public Result result;

    /**
     * Has no fields, so any webResponse content is ignored when parsed.
     */
    public class webResponse {
    }

    public class Result {

        @SerializedName("WxResponse")
        public Wxpay WxResponse;
        @SerializedName("AliResponse")
        public Alipay AliResponse;
        @SerializedName("OrderId")
        public String OrderId;
        @SerializedName("OrderAmount")
        public String OrderAmount;

        public class Wxpay {

            @SerializedName("OrderString")
            public String OrderString;
        }

        public class Alipay {

            @SerializedName("Content")
            public String Content;
        }
    }
}
