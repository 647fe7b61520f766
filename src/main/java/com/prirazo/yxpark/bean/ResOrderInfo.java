/*
 * Order detail response: lowercase data, code, msg and status keys are read beside ResBase's
 * fields, and data holds the apply time and duration, area, section, berth code and paid price,
 * all as text.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取订单详情
 */
public class ResOrderInfo extends ResBase<ResOrderInfo> {


    /**
     * data : {"ApplyDuration":"","ApplyTime":"2016-12-20 15:37:01","AreaName":"Area1","BerthCode":"0001","PayPrice":"5.26","SectionName":"0.00"}
     * code : 200
     * msg : 成功
     * status : true
     */

    @SerializedName("data")
    public data data;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

    public class data {
        /**
         * ApplyDuration :
         * ApplyTime : 2016-12-20 15:37:01
         * AreaName : Area1
         * BerthCode : 0001
         * PayPrice : 5.26
         * SectionName : 0.00
         */

        @SerializedName("ApplyDuration")
        public String ApplyDuration;
        /**
         * Kept as the server's date-time text, without parsing.
         */
        @SerializedName("ApplyTime")
        public String ApplyTime;
        @SerializedName("AreaName")
        public String AreaName;
        /**
         * Declared as String, so the leading zeros in the sample's "0001" survive.
         */
        @SerializedName("BerthCode")
        public String BerthCode;
        /**
         * Text such as "5.26"; parse it before doing arithmetic.
         */
        @SerializedName("PayPrice")
        public String PayPrice;
        @SerializedName("SectionName")
        public String SectionName;
    }
}
