package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Same keys as ParkMapinfo. Fields the notes call String are int here; Gson accepts numeric text
 * like "12", but a non-numeric value fails the whole parse.
 */
public class ParkSeachInfo implements Serializable {
    @SerializedName("ParkingName")
    public String ParkingName;//  停车场名称	String
    @SerializedName("DICT_Parking_CityID")
    public int DICT_Parking_CityID;//  城市ID	String
    @SerializedName("CountTotalParking")
    public int CountTotalParking;//  总停车数	String
    @SerializedName("StrategyInfo")
    public String StrategyInfo;//  停车场计费策略	String
    @SerializedName("ParkingType")
    public int ParkingType;//  停车场类型;0 :0元，1：单次，2：分时段  String
    @SerializedName("TotalParkingNo")
    public int TotalParkingNo;//   总的车位数	String
    @SerializedName("CurrentParkingNo")
    public int CurrentParkingNo;//  当前空车位数	String
    @SerializedName("Latitude")
    public String Latitude;//纬度	String
    @SerializedName("Longitude")
    public String Longitude;//	经度	String
    @SerializedName("SeationAddress")
    public String SeationAddress;// 车场位置	String

}
