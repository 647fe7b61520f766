/*
 * Parking lot order, read at top level: plate number, lot name, order number, start and end times
 * and photo as text, ChargeType and ParkingTime as ints, and OrderAmount as a double.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 停车订单
 */
public class ResParkOrder extends ResBase<ResParkOrder> {

    @SerializedName("CarNo")
    public String CarNo; // 车牌号
    /**
     * Declared as int, so an absent key reads 0.
     */
    @SerializedName("ChargeType")
    public int ChargeType;
    @SerializedName("EndTime")
    public String EndTime; // 停车场停车结束时间
    @SerializedName("OrderAmount")
    public double OrderAmount;
    @SerializedName("ParkInPhoto")
    public String ParkInPhoto;
    @SerializedName("ParkName")
    public String ParkName; // 停车场名字
    @SerializedName("ParkOrderNo")
    public String ParkOrderNo; // 停车订单编号
    @SerializedName("ParkingTime")
    public int ParkingTime; // 停车场停车时长
    @SerializedName("StartTime")
    public String StartTime; // 停车场停车开始时间

}
