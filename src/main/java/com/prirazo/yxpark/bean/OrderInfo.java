/*
 * Holds one parking order as parsed by Gson from JSON, and is Serializable as a whole. Prices are
 * doubles, durations are whole numbers, and OrderStatus is an int code.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    @SerializedName("TRA_BargainOrderID")
    public int TRA_BargainOrderID;
    @SerializedName("ParkUserId")
    public String ParkUserId;
    @SerializedName("BargainOrderCode")
    public String BargainOrderCode;
    @SerializedName("PlateNumber")
    public String PlateNumber;
    @SerializedName("BerthCode")
    public String BerthCode;
    @SerializedName("StartParkingTime")
    public String StartParkingTime;
    @SerializedName("EndParkingTime")
    public String EndParkingTime;
    @SerializedName("ApplyPrice")
    public double ApplyPrice;
    @SerializedName("ApplyActualDuration")
    public int ApplyActualDuration;
    @SerializedName("ActualDuration")
    public int ActualDuration;
    @SerializedName("ActualPrice")
    public double ActualPrice;
    @SerializedName("ArrearsPrice")
    public double ArrearsPrice;
    @SerializedName("RefundPrice")
    public double RefundPrice;
    /**
     * A status missing from the JSON leaves OrderStatus at 0, as happens with every int or double
     * field in this class.
     */
    @SerializedName("OrderStatus")
    public int OrderStatus;
}
