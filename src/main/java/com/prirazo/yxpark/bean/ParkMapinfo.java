/*
 * Parking-lot map record: Gson maps JSON keys onto the public fields, and three static factories
 * build a new instance by copying from a ParkInfo, an ItemsParkinginfo, or an org.json JSONObject.
 * A single static list, created on first request and emptied in place by cleargParkMapinfos, holds
 * records that several callers share. Each factory returns a separate object, and none of them
 * adds it to the shared list.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any field added later must also be a Serializable type, or serializing an instance fails.
 */
public class ParkMapinfo implements Serializable {

    @SerializedName("ParkingName")
    public String ParkingName;
    @SerializedName("DICT_Parking_CityID")
    public int DICT_Parking_CityID;
    @SerializedName("CountTotalParking")
    public int CountTotalParking;
    @SerializedName("StrategyInfo")
    public String StrategyInfo;
    @SerializedName("ParkingType")
    public int ParkingType;
    @SerializedName("TotalParkingNo")
    public int TotalParkingNo;
    @SerializedName("CurrentParkingNo")
    public int CurrentParkingNo;
    /**
     * Coordinates stay as the text received; none of the factories parses them into numbers.
     */
    @SerializedName("Latitude")
    public String Latitude;//Latitude	String	纬度
    @SerializedName("Longitude")
    public String Longitude;//	Longitude	String	经度
    @SerializedName("SeationAddress")
    public String SeationAddress;

    /**
     * Process-wide list that stays null until sharedParkMapinfos first runs.
     */
    private static ArrayList<ParkMapinfo> gParkMapinfo = null;

    /**
     * Returns the same list on every call after the first, so all callers read and modify one
     * instance.
     */
    public static ArrayList<ParkMapinfo> sharedParkMapinfos() {
        if (gParkMapinfo == null) {
            gParkMapinfo = new ArrayList<ParkMapinfo>();
        }
        return gParkMapinfo;
    }

    /**
     * Empties the list in place instead of dropping it, so references already handed out see it
     * empty; before the first sharedParkMapinfos call this does nothing.
     */
    public static void cleargParkMapinfos() {
        if (gParkMapinfo != null) {
            gParkMapinfo.clear();
        }
    }

    public static ParkMapinfo parkinfofromitem(ParkInfo parkInfo) {
        ParkMapinfo parkMapinfo = new ParkMapinfo();
        parkMapinfo.ParkingName = parkInfo.ParkingName;
        parkMapinfo.DICT_Parking_CityID = parkInfo.DICT_Parking_CityID;
        parkMapinfo.CountTotalParking = parkInfo.CountTotalParking;
        parkMapinfo.StrategyInfo = parkInfo.StrategyInfo;
        parkMapinfo.ParkingType = parkInfo.ParkingType;
        parkMapinfo.TotalParkingNo = parkInfo.TotalParkingNo;
        parkMapinfo.CurrentParkingNo = parkInfo.CurrentParkingNo;
        parkMapinfo.Latitude = parkInfo.Latitude;
        parkMapinfo.Longitude = parkInfo.Longitude;
        // SeationAddress receives ParkingName here, so a record built from ParkInfo shows the name
        // in the address field.
        parkMapinfo.SeationAddress = parkInfo.ParkingName;
        return parkMapinfo;
    }

    public static ParkMapinfo parkinfofromitempark(ItemsParkinginfo parkInfo) {
        ParkMapinfo parkMapinfo = new ParkMapinfo();
        parkMapinfo.ParkingName = parkInfo.ParkingName;
        parkMapinfo.DICT_Parking_CityID = parkInfo.DICT_Parking_CityID;
        // CountTotalParking receives TotalParkingNo, so both counts are equal in the result.
        parkMapinfo.CountTotalParking = parkInfo.TotalParkingNo;
        parkMapinfo.StrategyInfo = parkInfo.StrategyInfo;
        parkMapinfo.ParkingType = parkInfo.ParkingType;
        parkMapinfo.TotalParkingNo = parkInfo.TotalParkingNo;
        parkMapinfo.CurrentParkingNo = parkInfo.CurrentParkingNo;
        parkMapinfo.Latitude = parkInfo.Latitude;
        parkMapinfo.Longitude = parkInfo.Longitude;
        parkMapinfo.SeationAddress = parkInfo.SeationAddress;
        return parkMapinfo;
    }


    /**
     * A missing or mistyped key throws, is only logged, and leaves that field and all later ones
     * at null or 0. Only SeationAddress and CountTotalParking (0 when absent, as Gson leaves it)
     * may be missing.
     */
    public static ParkMapinfo parkfromjson(JSONObject parkInfo) {
        ParkMapinfo parkMapinfo = new ParkMapinfo();

        try {

            parkMapinfo.ParkingName = parkInfo.getString("ParkingName");
            parkMapinfo.DICT_Parking_CityID = parkInfo.getInt("DICT_Parking_CityID");
            parkMapinfo.CountTotalParking = parkInfo.optInt("CountTotalParking");
            parkMapinfo.StrategyInfo = parkInfo.getString("StrategyInfo");
            parkMapinfo.ParkingType = parkInfo.getInt("ParkingType");
            parkMapinfo.TotalParkingNo = parkInfo.getInt("TotalParkingNo");
            parkMapinfo.CurrentParkingNo = parkInfo.getInt("CurrentParkingNo");
            parkMapinfo.Latitude = parkInfo.getString("Latitude");
            parkMapinfo.Longitude = parkInfo.getString("Longitude");
            // Guarded by has() so that an absent address leaves the field null without logging an
            // exception.
            if (parkInfo.has("SeationAddress")) {
                parkMapinfo.SeationAddress = parkInfo.getString("SeationAddress");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parkMapinfo;
    }

}
