/*
 * One payment entry read by Gson: its time as the text received and its amount as a double.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 零钱明细
 */
public class PaymentInfo implements Serializable {

    @SerializedName("paymenttime")
    public String paymenttime;//  时间

    @SerializedName("payprice")
    public double payprice;//  金额
}
