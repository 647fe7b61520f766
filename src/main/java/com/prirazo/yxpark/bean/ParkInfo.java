/*
 * Holds one parking area from JSON together with its nested ItemsParking list of ItemsParkinginfo
 * entries, which Gson fills from the same response.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkInfo implements Serializable {
    @SerializedName("ParkingName")
    public String ParkingName;
    @SerializedName("Latitude")
    public String Latitude;
    @SerializedName("Longitude")
    public String Longitude;
    @SerializedName("DICT_Parking_CityID")
    public int DICT_Parking_CityID;
    @SerializedName("ParkingType")
    public int ParkingType;
    @SerializedName("TotalParkingNo")
    public int TotalParkingNo;
    @SerializedName("CountTotalParking")
    public int CountTotalParking;
    @SerializedName("CurrentParkingNo")
    public int CurrentParkingNo;
    @SerializedName("StrategyInfo")
    public String StrategyInfo;
    /**
     * Starts as an empty list, so a response without ItemsParking still gives callers a list they
     * can iterate.
     */
    @SerializedName("ItemsParking")
    public List<ItemsParkinginfo> ItemsParking = new ArrayList<>();

    public ParkInfo() {
    }
}
