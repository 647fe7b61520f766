/*
 * Gson model for the parked-vehicle reply: a Count and the Items list of ParkInfo entries.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @describe 已停车辆
 */

public class ResParking extends ResBase<ResParking>{
    @SerializedName("Count")
    public int Count;
    @SerializedName("Items")
    public List<ParkInfo> Items;
}
