/*
 * Holds one parking lot entry from JSON and serves as the element type of ParkInfo's ItemsParking
 * list.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ItemsParkinginfo {
    @SerializedName("ParkingName")
    public String ParkingName;
    /**
     * Coordinates are kept as strings, so callers must parse them before using them as numbers.
     */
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
    @SerializedName("FixtureParkingNo")
    public int FixtureParkingNo;
    @SerializedName("CurrentParkingNo")
    public int CurrentParkingNo;
    @SerializedName("StrategyInfo")
    public String StrategyInfo;
    @SerializedName("SeationAddress")
    public String SeationAddress;
}
