/*
 * Parking record page: Count holds the total, LastId is bound to lastID, and Items is preset to an
 * empty list so an absent key leaves it non-null.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录
 */
public class ResOrderRecord extends ResBase<ResOrderRecord> {

    @SerializedName("Count")
    public int Count; // 总条数

    @SerializedName("LastId")
    public int lastID; // 最后的id

    @SerializedName("Items")
    public List<OrderRecordinfo> Items = new ArrayList<>();

}
