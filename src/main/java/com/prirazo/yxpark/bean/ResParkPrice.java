/*
 * Price query response: lowercase data, code, msg and status keys are read beside ResBase's
 * fields, and data carries an isfree flag and a price.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResParkPrice extends ResBase<ResParkPrice> {

    /**
     * data : {"isfree":-1,"price":0}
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

    /**
     * isfree is an int, so an absent key reads 0 rather than the sample's -1, while price is a
     * double.
     */
    public  class data {
        /**
         * isfree : -1
         * price : 0
         */

        @SerializedName("isfree")
        public int isfree;
        @SerializedName("price")
        public double price;
    }
}
