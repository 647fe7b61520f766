/*
 * Parking result: lowercase code, data, msg and status keys are read beside ResBase's fields, and
 * data carries the end time, a payid and the price, all as text.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResPark extends ResBase<ResPark> implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public data data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

    public class data {
        @SerializedName("EndParkTime")
        public String EndParkTime;
        @SerializedName("payid")
        public String payid;
        @SerializedName("price")
        public String price;
    }
}
