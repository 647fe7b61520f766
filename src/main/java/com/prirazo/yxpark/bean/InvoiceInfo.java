/*
 * Holds one parking order that can be invoiced, filled by Gson from JSON and Serializable as a
 * whole.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {
    @SerializedName("BargainOrderCode")
    public String bargainordercode;
    @SerializedName("PlateNumber")
    public String platenumber;
    @SerializedName("ParkingName")
    public String parkingname;
    @SerializedName("BerthCode")
    public String berthcode;
    @SerializedName("StartParkingTime")
    public String startparkingtime;
    @SerializedName("EndParkingTime")
    public String endparkingtime;
    @SerializedName("OrderStatus")
    public int orderstatus;
    /**
     * The key includes a trailing space, so Gson fills ActualDuration only when the JSON key has
     * that space too; otherwise it stays 0.
     */
    @SerializedName("ActualDuration ")
    public int ActualDuration;
    @SerializedName("ActualPrice")
    public double ActualPrice;
    @SerializedName("BargainOrderType")
    public int BargainOrderType;
    @SerializedName("DiscountCharge")
    public double DiscountCharge;
    @SerializedName("KKPJE")
    public double KKPJE;
    @SerializedName("AddTime")
    public String AddTime;
    /**
     * Has no annotation and defaults to false when the JSON has no isSelect key.
     */
    public boolean isSelect = false;
}
