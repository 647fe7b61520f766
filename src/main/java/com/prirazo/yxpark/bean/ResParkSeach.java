/*
 * Parking search page: Count holds the total, and Items holds ParkMapinfo records and stays null
 * when the key is absent.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResParkSeach extends ResBase<ResParkSeach> {

    @SerializedName("Count")
    public int Count;  // 总条数

    @SerializedName("Items")
    public List<ParkMapinfo> Items;
}
