/*
 * Gson model for the berth detail reply. It holds status, code and msg strings, an int read from
 * the JSON key minUnit, and a nested data object. That object carries the arrears flag, end time,
 * order and berth codes, remaining time, overage price and booking state.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取泊位详情
 */

public class ResParkState extends ResBase<ResParkState> implements Serializable{

    @SerializedName("status")
    public String status;
    @SerializedName("code")
    public String code;
    @SerializedName("minUnit")
    public int MinUnit;
    @SerializedName("data")
    public data data;
    @SerializedName("msg")
    public String msg;

    public class data {

        @SerializedName("IsArrears")
        public int IsArrears;
        @SerializedName("EndParkTime")
        public String EndParkTime;
        @SerializedName("OrderCode")
        public String OrderCode;
        @SerializedName("BerthCode")
        public String BerthCode;
        @SerializedName("RemainTime")
        public int RemainTime;
        @SerializedName("OveragePrice")
        public double OveragePrice;
        @SerializedName("IsBespeak")
        public String IsBespeak;
    }
}
