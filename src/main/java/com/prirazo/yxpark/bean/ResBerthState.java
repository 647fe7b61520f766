/*
 * Berth pricing response. Besides ResBase's RetCode, Message and Data, it reads lowercase data,
 * code, msg and status keys, which Gson keeps distinct from the capitalized inherited ones because
 * key names are case-sensitive. The nested data object carries one section's day and night rate
 * schedule, with every value except pricingStrategyId kept as text.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResBerthState extends ResBase<ResBerthState> {

    /**
     * data : {"sectionName":"Class1","pricingStrategyName":"第一个","pricingStrategyId":1,"dayEndTime":"17:00","dayFirstRatePrice":"2.00","dayFisrtRateUnit":"小时","daySecondRatePrice":"1.00","daySecondRateUnit":"半小时","dayStartTime":"08:00","freeDuration":"15","nightCeilingPrice":"3","nightEndTime":"08:00","nightFirstRatePrice":"2","nightFisrtRateUnit":"小时","nightSecondRatePrice":"1","nightSecondRateUnit":"半小时","nightStartTime":"17:00"}
     * code : 200
     * msg : 成功
     * status : true
     */

        @SerializedName("data")
        public data data;
        /**
         * Declared as String, so Gson reads a numeric 200 as the text "200"; compare it as a
         * string, not as an int.
         */
        @SerializedName("code")
        public String code;
        @SerializedName("msg")
        public String msg;
        /**
         * A JSON boolean true arrives here as the string "true".
         */
        @SerializedName("status")
        public String status;


    /**
     * Rates are split into a day window (08:00 to 17:00 in the sample) and a night window, and
     * each window has a first and a second price with its own unit text.
     */
    public class data {
        /**
         * sectionName : Class1
         * pricingStrategyName : 第一个
         * pricingStrategyId : 1
         * dayEndTime : 17:00
         * dayFirstRatePrice : 2.00
         * dayFisrtRateUnit : 小时
         * daySecondRatePrice : 1.00
         * daySecondRateUnit : 半小时
         * dayStartTime : 08:00
         * freeDuration : 15
         * nightCeilingPrice : 3
         * nightEndTime : 08:00
         * nightFirstRatePrice : 2
         * nightFisrtRateUnit : 小时
         * nightSecondRatePrice : 1
         * nightSecondRateUnit : 半小时
         * nightStartTime : 17:00
         */

        @SerializedName("sectionName")
        public String sectionName;
        @SerializedName("pricingStrategyName")
        public String pricingStrategyName;
        /**
         * The only numeric field; a non-integer value here makes Gson fail the whole parse.
         */
        @SerializedName("pricingStrategyId")
        public int pricingStrategyId;
        @SerializedName("dayEndTime")
        public String dayEndTime;
        /**
         * Prices stay strings such as "2.00", so parse them before doing any arithmetic.
         */
        @SerializedName("dayFirstRatePrice")
        public String dayFirstRatePrice;
        @SerializedName("dayFisrtRateUnit")
        public String dayFisrtRateUnit;
        @SerializedName("daySecondRatePrice")
        public String daySecondRatePrice;
        @SerializedName("daySecondRateUnit")
        public String daySecondRateUnit;
        @SerializedName("dayStartTime")
        public String dayStartTime;
        @SerializedName("freeDuration")
        public String freeDuration;
        /**
         * Absent from the sample payload, so it stays null unless the server sends ceilingPrice.
         */
        @SerializedName("ceilingPrice")
        public String ceilingPrice;
        @SerializedName("nightCeilingPrice")
        public String nightCeilingPrice;
        @SerializedName("nightEndTime")
        public String nightEndTime;
        @SerializedName("nightFirstRatePrice")
        public String nightFirstRatePrice;
        @SerializedName("nightFisrtRateUnit")
        public String nightFisrtRateUnit;
        @SerializedName("nightSecondRatePrice")
        public String nightSecondRatePrice;
        @SerializedName("nightSecondRateUnit")
        public String nightSecondRateUnit;
        @SerializedName("nightStartTime")
        public String nightStartTime;
    }
}
