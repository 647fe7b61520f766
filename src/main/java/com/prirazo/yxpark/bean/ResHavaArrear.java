/*
 * Outstanding-arrears check: lowercase data, code, msg and status keys are read beside ResBase's
 * fields, and data holds the arrears order's id, code, price, time, berth and status.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResHavaArrear extends ResBase<ResHavaArrear> {

    /**
     * data : {"ArrearsOrderId":123,"ArrearsPrice":10,"ArrearsTime":"","BerthCode":1,"ArrearsOrderCode":"","ArrearsStatus":2}
     * code : 200
     * msg :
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
         * ArrearsOrderId : 123
         * ArrearsPrice : 10
         * ArrearsTime :
         * BerthCode : 1
         * ArrearsOrderCode :
         * ArrearsStatus : 2  0:无补缴缴纳 1:：补缴缴纳，2：优惠劵完全抵扣
         */

        @SerializedName("ArrearsOrderId")
        public int ArrearsOrderId;
        /**
         * The sample sends 10 as a number, which lands here as the string "10".
         */
        @SerializedName("ArrearsPrice")
        public String ArrearsPrice;
        @SerializedName("ArrearsTime")
        public String ArrearsTime;
        /**
         * The sample sends the number 1, which is stored as the text "1".
         */
        @SerializedName("BerthCode")
        public String BerthCode;
        @SerializedName("ArrearsOrderCode")
        public String ArrearsOrderCode;
        /**
         * Declared as int, so an absent key reads 0, the same value the javadoc gives for no
         * arrears to pay.
         */
        @SerializedName("ArrearsStatus")
        public int ArrearsStatus;
    }
}
