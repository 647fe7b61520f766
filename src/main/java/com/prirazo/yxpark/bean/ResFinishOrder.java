/*
 * Order-finish response: lowercase data, code, msg and status keys are read beside ResBase's
 * fields, and data gives the order code, end time and price.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResFinishOrder extends ResBase<ResFinishOrder> {


    /**
     * data : {"ordercode":11111,"EndParkTime":5,"price":5}
     * code : 200
     * msg : 成功
     * status : true
     */

    @SerializedName("data")
    public ResFinishOrder.data data;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

    public class data {
        /**
         * ordercode : 11111
         * EndParkTime : 5
         * price : 5
         */

        @SerializedName("ordercode")
        public String ordercode;
        /**
         * The sample sends numbers (11111, 5, 5), which Gson stores as the strings "11111" and
         * "5", so parse them before doing arithmetic.
         */
        @SerializedName("EndParkTime")
        public String EndParkTime;
        @SerializedName("price")
        public String price;
    }
}
