/*
 * Parking order at exit, read at top level. Charge, discount, paid and order amounts are doubles,
 * while charge type, coupon count, ParkOutTime and ParkingTime are ints. Park name, order number,
 * times and photo are text, and absent numeric keys read 0, matching the sample's zeros.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 停车记录
 */
public class ResOutOrder extends ResBase<ResOutOrder> {


    /**
     * Charge : 0
     * ChargeType : 0
     * CouponCount : 0
     * DiscountCharge : 0
     * EndTime :
     * OrderAmount : 0
     * PaidCharge : 0
     * ParkInPhoto :
     * ParkName :
     * ParkOrderNo :
     * ParkOutTime : 0
     * ParkingTime : 0
     * StartTime :
     */

    @SerializedName("Charge")
    public double Charge;
    @SerializedName("ChargeType")
    public int ChargeType;
    @SerializedName("CouponCount")
    public int CouponCount;
    @SerializedName("DiscountCharge")
    public double DiscountCharge;
    /**
     * The sample sends an empty string, but an absent key leaves null, so check for both.
     */
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("OrderAmount")
    public double OrderAmount;
    @SerializedName("PaidCharge")
    public double PaidCharge;
    @SerializedName("ParkInPhoto")
    public String ParkInPhoto;
    @SerializedName("ParkName")
    public String ParkName;
    @SerializedName("ParkOrderNo")
    public String ParkOrderNo;
    @SerializedName("ParkOutTime")
    public int ParkOutTime;
    @SerializedName("ParkingTime")
    public int ParkingTime;
    @SerializedName("StartTime")
    public String StartTime;
}
